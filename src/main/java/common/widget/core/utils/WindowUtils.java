/*
 * Gives an activity's status bar the app's dark primary colour in one static call on its window.
 */
package common.widget.core.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.cyvefen.hdmap.R;

public class WindowUtils {

    /**
     * Gives the status bar the app's dark primary colour.
     */
    public static void setupStatusBar(Activity activity) {
        // This flag lets the window draw the status bar background, which the colour set next
        // needs.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
