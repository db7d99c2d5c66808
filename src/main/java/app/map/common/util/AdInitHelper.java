package app.map.common.util;

import android.app.Activity;
import android.content.Context;

import app.map.common.ad.AdSdkManager;

public class AdInitHelper {

    /**
     * Makes sure the ad SDK is started.
     */
    public static void init(Context context) {
        AdSdkManager.init(context);
    }

    /**
     * Asks the ad SDK's permissions for this screen.
     */
    public static void attach(Activity activity) {
        AdSdkManager.get().requestPermissionIfNecessary(activity);
    }
}
