/*
 * Starts the ad SDK with the application context only while it has not reported a successful init,
 * so repeated calls do little. The get method returns the SDK's manager.
 */
package app.map.common.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class AdSdkManager {

    public static void init(Context context) {
        if (!TTAdSdk.isInitSuccess()) {
            // The SDK gets the application context, not the caller's Activity.
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                    .appId("YOUR_APP_ID")
                    .appName("高清地图")
                    .build());
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
