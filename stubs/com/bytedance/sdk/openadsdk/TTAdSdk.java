/* Stand-in for an ad SDK's TTAdSdk entry point: remembers the app context and config, hands out one TTAdManager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static Context appContext;
    private static TTAdConfig config;
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        config = adConfig;
    }

    public static synchronized boolean isInitSuccess() {
        return appContext != null && config != null;
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
