/*
 * A vertical, centred, clickable LinearLayout. It reads menuIcon and menuText from its styled
 * attributes, then adds the icon view before the label view.
 */
package com.cyvefen.hdmap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvefen.hdmap.R;

/**
 * A menu item of the map screen: an icon over its label, both set from the layout.
 */
public class MenuView extends LinearLayout {

    /**
     * This is the only constructor, so the view is made from layout XML with attributes.
     */
    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
        ImageView icon = new ImageView(context);
        // A missing attribute gives a null drawable or null text, which leaves that view empty.
        icon.setImageDrawable(a.getDrawable(R.styleable.MenuView_menuIcon));
        TextView label = new TextView(context);
        label.setText(a.getString(R.styleable.MenuView_menuText));
        label.setGravity(Gravity.CENTER);
        // Recycled only after both values have been read, since a recycled TypedArray must not be
        // used again.
        a.recycle();
        addView(icon);
        addView(label);
    }
}
