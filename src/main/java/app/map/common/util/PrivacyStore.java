/*
 * Keeps the agreement flag in a private preferences file read through the application context.
 */
package app.map.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvefen.hdmap.MapApplication;

/**
 * Remembers whether the user agreed to the privacy agreement.
 */
public class PrivacyStore {

    private static final String PREFS_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    private static SharedPreferences prefs() {
        return MapApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        // This is false until setAgreed has stored a value.
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        // apply writes in the background, and reads made just after it already see the new value.
        prefs().edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
