/* Stand-in for the ad SDK's native express ad view (the SDK is not served): a solid placeholder
   marked "广告" with a close "×" control; callbacks are posted on the main looper. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdData boundData = new PlaceholderData();
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        if (size.getHeight() > 0) {
            setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
        }
        TextView label = new TextView(context);
        label.setText("广告");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> report(() -> listener.onADClosed(this)));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** Posts onRenderSuccess; onADExposure follows once the view is rendered and shown on screen. */
    public void render() {
        // Rendering always succeeds in this stub, and onRenderFail is never called, whereas the
        // SDK reports it when rendering fails.
        report(() -> {
            rendered = true;
            listener.onRenderSuccess(this);
            exposeIfShown();
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void preloadVideo() {
        // The placeholder data fixes the pattern type at 1, so onVideoCached is never posted in
        // this stub.
        if (boundData.getAdPatternType() == 2 && mediaListener != null) {
            NativeExpressMediaListener target = mediaListener;
            report(() -> target.onVideoCached(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (rendered && !exposed && isShown()) {
            exposed = true;
            report(() -> listener.onADExposure(this));
        }
    }

    private void report(Runnable callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }

    /** The placeholder's data: an image ad without a video player. */
    private static class PlaceholderData implements AdData {
        @Override
        public String getTitle() {
            return "示例广告";
        }

        @Override
        public String getDesc() {
            return "这是一条占位广告";
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public int getECPMLevel() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    }
}
