/*
 * A 公交路线 page with a back arrow and an empty body, since the text resource is 0.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;

import com.cyvefen.hdmap.base.BaseActivity;

public class BusRouteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage("公交路线", 0);
    }
}
