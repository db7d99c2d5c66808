/* Stand-in for the news content SDK's entry point (the SDK is not served): builds the news widget. */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private DPSdk() {
    }

    /** A widget whose getFragment() always returns the same {@link DPNewsFragment} bound to the params. */
    public static IDPWidget createNewsWidget(DPWidgetNewsParams params) {
        DPNewsFragment fragment = new DPNewsFragment();
        fragment.setParams(params);
        return () -> fragment;
    }
}
