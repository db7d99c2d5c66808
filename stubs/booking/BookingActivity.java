/* Stand-in for the booking SDK's booking page (the SDK is not served): a plain "预约" page. */
package booking;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BookingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookingParams params = BookingSdk.INSTANCE.params;
        String appName = params == null || params.getConfig() == null ? null : params.getConfig().getAppName();
        if (appName != null && !appName.isEmpty()) {
            setTitle(appName);
        }
        TextView text = new TextView(this);
        text.setText("预约");
        setContentView(text);
    }
}
