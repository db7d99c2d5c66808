/*
 * Loads a rewarded video from the ad SDK and plays it as soon as it loads. A verified reward adds
 * REWARD_VIEWS to the shared counter in AdSessionState, and MapPresenter takes one view back off
 * that counter for each city query the watch card asks for.
 */
package app.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.map.common.ad.AdSdkManager;
import app.map.common.util.ToastUtil;
import app.state.AdSessionState;

/**
 * Shows a rewarded video; its verified reward grants the free "观景" views that the confirm dialog
 * promises.
 */
public class RewardAdHelper {

    /**
     * A fixed grant per verified reward, whatever rewardAmount the SDK reports: two watches from 0
     * give 12 views.
     */
    public static final int REWARD_VIEWS = 6;

    public void showAd(final Activity activity) {
        // AdSdkManager.init only starts the SDK while it has not reported success, so calling it
        // on every show is cheap.
        AdSdkManager.init(activity);
        TTAdNative adNative = AdSdkManager.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load only shows a toast, and the counter is not touched.
                ToastUtil.show(activity, "广告加载失败");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new RewardListener());
                // The ad plays right after loading, so the cached callback below has nothing left
                // to do.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Static, so it keeps no reference to the Activity that showed the ad.
     */
    private static class RewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                   int errorCode, String errorMsg) {
            if (rewardVerify) {
                // The counter is atomic because the reward callback and the presenter's query
                // thread both change it.
                AdSessionState.freeViewCount.addAndGet(REWARD_VIEWS);
            }
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
