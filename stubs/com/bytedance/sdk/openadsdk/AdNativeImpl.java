/* Stand-in for an ad SDK's ad loader: fills every request with placeholder ads, callbacks posted on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class AdNativeImpl implements TTAdNative {
    static final int ERROR_CODE_ID_EMPTY = 40006;
    static final String ERROR_CODE_ID_EMPTY_MSG = "code id is empty";

    private final Context context;
    private final Handler handler = AdViews.mainHandler();

    AdNativeImpl(Context context) {
        this.context = context;
    }

    private static boolean hasCodeId(AdSlot adSlot) {
        return adSlot.getCodeId() != null && !adSlot.getCodeId().isEmpty();
    }

    /** The request is filled at once, so onTimeout is never reported. */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis) {
        handler.post(() -> {
            if (hasCodeId(adSlot)) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG);
            }
        });
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Every request that has a code id is filled with getAdCount() placeholder ads, whereas
        // the SDK can report onError when no ad is available.
        handler.post(() -> {
            if (!hasCodeId(adSlot)) {
                listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context,
                        adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight()));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!hasCodeId(adSlot)) {
            handler.post(() -> listener.onError(ERROR_CODE_ID_EMPTY, ERROR_CODE_ID_EMPTY_MSG));
            return;
        }
        handler.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
        // onRewardVideoCached is posted straight after the load because no video is downloaded
        // here, unlike the SDK, which reports it once the video is cached.
        handler.post(listener::onRewardVideoCached);
    }
}
