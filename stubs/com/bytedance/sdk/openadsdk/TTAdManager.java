/* Stand-in for an ad SDK's TTAdManager: creates ad loaders; asks for no permissions. */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNativeImpl(context);
    }

    /** Checks READ_PHONE_STATE; the stand-in never requests it, so nothing else happens. */
    public void requestPermissionIfNecessary(Context context) {
        context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    }
}
