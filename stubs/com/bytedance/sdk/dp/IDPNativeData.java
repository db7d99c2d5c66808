/* Stand-in for the news content SDK's item data (the SDK is not served). */
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    boolean isFavor();

    boolean isLike();

    String getTitle();
}
