package com.cyvefen.hdmap;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the stores, which are read from anywhere in the app.
 */
public class MapApplication extends Application {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
