/* Stand-in for the news content SDK's news widget parameters (the SDK is not served). */
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    private IDPNewsListener listener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }

    public IDPNewsListener getListener() {
        return listener;
    }
}
