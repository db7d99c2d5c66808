/*
 * One shared instance passes the params straight to DPSdk.createNewsWidget and returns the widget
 * it builds.
 */
package app.util;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Hands out the news SDK's widgets.
 */
public class NewsSdkManager {

    private static final NewsSdkManager INSTANCE = new NewsSdkManager();

    public static NewsSdkManager getInstance() {
        return INSTANCE;
    }

    public IDPWidget createNewsWidget(DPWidgetNewsParams params) {
        return DPSdk.createNewsWidget(params);
    }
}
