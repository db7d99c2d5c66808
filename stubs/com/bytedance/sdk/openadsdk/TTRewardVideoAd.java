/* Stand-in for an ad SDK's TTRewardVideoAd: a placeholder rewarded video shown in a dialog that plays to the end at once. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

public class TTRewardVideoAd {
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    private final Handler handler = AdViews.mainHandler();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the placeholder video and posts onAdShow, then onVideoComplete, onRewardVerify(true, 1, "reward", 0, null),
     * closes the dialog and reports onAdClose.
     */
    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = AdViews.showInDialog(activity, AdViews.placeholder(activity, "激励视频", 0xFFBF7F3F));
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        handler.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoComplete();
                l.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, null);
            }
            dialog.dismiss();
            if (l != null) {
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
