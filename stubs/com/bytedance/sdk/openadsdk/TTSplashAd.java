/* Stand-in for an ad SDK's TTSplashAd: a placeholder splash view with a skip button and a 3 s countdown. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {
    /** Time from onAdShow to onAdTimeOver. */
    static final long COUNTDOWN_MILLIS = 3000;

    private final Handler handler = AdViews.mainHandler();
    private final FrameLayout splashView;
    private final Runnable timeOver = () -> finish(false);
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean started;
    private boolean finished;

    TTSplashAd(Context context) {
        splashView = AdViews.placeholder(context, "开屏广告", 0xFF3F7FBF);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        AdViews.addCornerControl(splashView, "跳过", v -> finish(true));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (splashView.isAttachedToWindow()) {
            start();
        }
    }

    public int getInteractionType() {
        return AdViews.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Once a listener is set and the view is attached: posts onAdShow, then onAdTimeOver after the countdown. */
    private void start() {
        if (listener == null || started || finished) {
            return;
        }
        started = true;
        final AdInteractionListener shownTo = listener;
        handler.post(() -> shownTo.onAdShow(splashView, getInteractionType()));
        handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
    }

    /** Reports a skip or the end of the countdown, whichever comes first, once. */
    private void finish(boolean skipped) {
        if (listener == null || finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(timeOver);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
