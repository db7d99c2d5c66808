/* Stand-in for the news content SDK's widget (the SDK is not served): a fragment to embed. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
