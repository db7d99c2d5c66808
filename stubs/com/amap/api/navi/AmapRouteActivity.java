/* Stand-in for the AMap navigation SDK's route page (an SDK page): a plain 路线规划 page that reports
   onExitPage(0) to the callback that opened it. */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {

    private INaviInfoCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = AmapNaviPage.getInstance().callback;
        TextView title = new TextView(this);
        title.setText("路线规划");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }

    @Override
    public void finish() {
        super.finish();
        reportExit();
    }

    @Override
    protected void onDestroy() {
        reportExit();
        super.onDestroy();
    }

    /** Reports onExitPage(0) once, whether the page is finished or destroyed first. */
    private void reportExit() {
        INaviInfoCallback exiting = callback;
        callback = null;
        if (exiting != null) {
            exiting.onExitPage(0);
        }
    }
}
