package app.util;

import android.content.Context;

/**
 * The app's settings; MapHomeFragment only takes the one instance.
 */
public class SettingsStore {

    private static SettingsStore instance;

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }
}
