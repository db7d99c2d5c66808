/*
 * The 技术支持 page with a back arrow, its body filled from the technical_support_text string
 * resource.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;

public class TechnicalSsupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage("技术支持", R.string.technical_support_text);
    }
}
