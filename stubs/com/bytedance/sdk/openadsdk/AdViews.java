/* Stand-in helpers for an ad SDK: the main-looper handler, plain placeholder ad views and the ad dialog. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdViews {
    /** Interaction type of every placeholder ad: opens a landing page (never 4, a download). */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private AdViews() {
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A solid-coloured frame showing one word in its centre. */
    static FrameLayout placeholder(Context context, String word, int color) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /** Adds a small clickable text control to the top-right corner of the frame. */
    static TextView addCornerControl(FrameLayout frame, String label, View.OnClickListener onClick) {
        TextView control = new TextView(frame.getContext());
        control.setText(label);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x66000000);
        control.setPadding(16, 8, 16, 8);
        control.setOnClickListener(onClick);
        frame.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }

    /** Removes the view from its parent, if any, so it can be placed elsewhere. */
    static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Shows the view, detached from any former parent, in a new untitled dialog. */
    static Dialog showInDialog(Activity activity, View content) {
        detach(content);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }
}
