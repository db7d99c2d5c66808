/* Stand-in for an ad SDK's TTAdNative: loads splash, interstitial express and rewarded video ads. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Only splash, interstitial express and rewarded video loaders are declared here, while the SDK's
 * interface also declares others, such as loadFullScreenVideoAd and loadBannerExpressAd.
 */
public interface TTAdNative {
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis);

    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
