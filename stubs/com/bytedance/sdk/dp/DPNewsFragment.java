/* Stand-in for the news content SDK's news list page (the SDK is not served): one placeholder item
   with "收藏" and "点赞" toggles whose taps are reported to the params' listener. */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DPNewsFragment extends Fragment {
    private static final String TITLE = "资讯示例";
    private DPWidgetNewsParams params;
    private boolean favor;
    private boolean like;

    public DPNewsFragment() {
    }

    void setParams(DPWidgetNewsParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        TextView title = new TextView(context);
        title.setText(TITLE);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.addView(title);
        item.addView(toggle(context, "收藏", true));
        item.addView(toggle(context, "点赞", false));
        return item;
    }

    /** Reports onDPRequestStart(null), then onDPRequestSuccess with the item's map. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No news is fetched; each view creation reports the one placeholder item as a success, so
        // onDPRequestFail, item clicks and the detail and video callbacks are never called here,
        // unlike the SDK.
        IDPNewsListener listener = listener();
        if (listener != null) {
            listener.onDPRequestStart(null);
            listener.onDPRequestSuccess(Collections.singletonList(itemMap()));
        }
    }

    private Button toggle(Context context, String text, boolean favorControl) {
        Button button = new Button(context);
        button.setText(text);
        button.setContentDescription(text);
        button.setOnClickListener(v -> {
            if (favorControl) {
                favor = !favor;
            } else {
                like = !like;
            }
            v.setSelected(favorControl ? favor : like);
            IDPNewsListener listener = listener();
            if (listener == null) {
                return;
            }
            IDPNativeData data = new Item(favor, like);
            if (favorControl) {
                listener.onDPNewsFavor(itemMap(), data);
            } else {
                listener.onDPNewsLike(itemMap(), data);
            }
        });
        return button;
    }

    private IDPNewsListener listener() {
        return params == null ? null : params.getListener();
    }

    private Map<String, Object> itemMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", 1L);
        map.put("title", TITLE);
        return map;
    }

    /** The item's state at the moment of a tap. */
    private static class Item implements IDPNativeData {
        private final boolean favor;
        private final boolean like;

        Item(boolean favor, boolean like) {
            this.favor = favor;
            this.like = like;
        }

        @Override
        public boolean isFavor() {
            return favor;
        }

        @Override
        public boolean isLike() {
            return like;
        }

        @Override
        public String getTitle() {
            return TITLE;
        }

        /** Every report is about the same one placeholder item. */
        @Override
        public boolean equals(Object other) {
            return other instanceof Item;
        }

        @Override
        public int hashCode() {
            return TITLE.hashCode();
        }

        @Override
        public String toString() {
            return "Item{title=" + TITLE + ", favor=" + favor + ", like=" + like + "}";
        }
    }
}
