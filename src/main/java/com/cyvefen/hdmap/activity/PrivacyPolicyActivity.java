/*
 * The 隐私政策 page with a back arrow, its body filled from the privacy_policy_text string resource.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage("隐私政策", R.string.privacy_policy_text);
    }
}
