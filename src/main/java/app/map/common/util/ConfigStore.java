package app.map.common.util;

import android.content.Context;

import com.cyvefen.hdmap.MapApplication;

/**
 * The app's remote switches (such as "ad_load_status"), kept in its SharedPreferences.
 */
public class ConfigStore {

    public static final String PREFS_NAME = "app_config";

    public static String getString(String key, String defaultValue) {
        return MapApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
