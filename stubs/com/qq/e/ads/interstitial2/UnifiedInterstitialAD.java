/* Stand-in for the ad SDK's interstitial ad (the SDK is not served): shows a placeholder "广告" in a
   Dialog with a close "×" control; callbacks posted on the main looper. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private boolean received;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Posts onADReceive, or onNoAD when the posId is empty. */
    public void loadAD() {
        // Makes no network request, unlike the SDK, which fetches an ad from its server: any
        // non-empty posId gets onADReceive here.
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "posId is empty"));
                return;
            }
            received = true;
            listener.onADReceive();
        });
    }

    /** Shows the received ad once (a new load is needed to show again); posts onADOpened, onADExposure. */
    public void show() {
        if (!received || isShowing()) {
            return;
        }
        received = false;
        TextView close = new TextView(activity);
        close.setText("×");
        close.setGravity(Gravity.END);
        close.setOnClickListener(v -> close());
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight(600);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(close);
        content.addView(label);
        Dialog shown = new Dialog(activity);
        shown.setContentView(content);
        shown.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
            }
            listener.onADClosed();
        });
        dialog = shown;
        shown.show();
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void showAsPopupWindow() {
        show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Drops pending callbacks and removes the ad without reporting onADClosed. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        received = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Video settings from these setters are only stored and never read in this stub, whereas the
     * SDK applies them to video ads.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    /** The placeholder is an image ad. */
    public int getAdPatternType() {
        return 1;
    }

    /**
     * The listener is never called in this stub, unlike the SDK, which reports video ad playback
     * to it.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
