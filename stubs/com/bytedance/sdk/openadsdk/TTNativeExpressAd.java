/* Stand-in for an ad SDK's TTNativeExpressAd: a placeholder interstitial ad view shown in a dialog, with a dislike control. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

public class TTNativeExpressAd {
    private final Handler handler = AdViews.mainHandler();
    private final FrameLayout adView;
    private final float width;
    private final float height;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog shownDialog;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        adView = AdViews.placeholder(context, "广告", 0xFF5F9F5F);
        float density = context.getResources().getDisplayMetrics().density;
        adView.setMinimumWidth((int) (width * density));
        adView.setMinimumHeight((int) (height * density));
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        AdViews.addCornerControl(adView, "不感兴趣", v -> showDislike());
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Posts onRenderSuccess with the accepted express size of the slot. */
    public void render() {
        // Always reports onRenderSuccess and never onRenderFail, unlike the SDK, whose template
        // rendering can fail.
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(adView, width, height);
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    /** Shows the ad view in a dialog with a "×" close button; posts onAdShow, reports onAdDismiss on close. */
    public void showInteractionExpressAd(Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        AdViews.detach(adView);
        frame.addView(adView);
        final Dialog dialog = AdViews.showInDialog(activity, frame);
        AdViews.addCornerControl(frame, "×", v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        shownDialog = dialog;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(adView, getInteractionType());
            }
        });
    }

    public int getInteractionType() {
        return AdViews.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Kept but never called, because placeholder ads always open a landing page and never download
     * an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(new FilterWord("1", "不感兴趣"), new FilterWord("2", "内容重复"),
                new FilterWord("3", "内容质量差")), new PersonalizationPrompt("管理个性化广告推荐"));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * The activity is ignored and no dislike dialog of the SDK's own is shown, so a tap reports
     * only onShow and never onSelected, onCancel or onRefuse.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** A tap on the dislike control shows the custom dialog if one is set, else reports onShow. */
    private void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
        }
    }

    /** Drops listeners and pending callbacks and closes the dialog without reporting onAdDismiss. */
    public void destroy() {
        listener = null;
        downloadListener = null;
        dislikeCallback = null;
        dislikeDialog = null;
        handler.removeCallbacksAndMessages(null);
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
