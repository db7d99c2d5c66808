package com.cyvefen.hdmap.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvefen.hdmap.R;

import common.widget.core.utils.WindowUtils;

/**
 * Base of the app's screens: the status bar style and the title bar that their layouts include.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The app's status bar colour; screens with their own style override it.
     */
    public void setStatusBarStyle() {
        WindowUtils.setupStatusBar(this);
    }

    /**
     * Fills the included title bar; its back arrow, when shown, finishes the screen.
     */
    public void initTitleBar(boolean showBack, String title) {
        View back = findViewById(R.id.title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    /**
     * A plain page: the title bar over a text, empty when textRes is 0.
     */
    protected void showPage(String title, int textRes) {
        setContentView(R.layout.activity_page);
        initTitleBar(true, title);
        if (textRes != 0) {
            ((TextView) findViewById(R.id.page_text)).setText(textRes);
        }
    }
}
