/*
 * Builds one location client on the application context and registers itself as that client's
 * listener. The observed lifecycle events then drive start, stop and destroy. Each fix is sent to
 * the success or failure callback by its error code. The callback is set separately, and fixes
 * that arrive before it is set are dropped.
 */
package com.cyvefen.hdmap.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * Runs the map SDK's location client for the lifecycle it observes: started when its owner starts,
 * stopped when it stops, destroyed with it. Each fix goes to the LocationCallback.
 */
public class AMapLocationListener implements LifecycleEventObserver, com.amap.api.location.AMapLocationListener {

    private final AMapLocationClient locationClient;
    private LocationCallback locationCallback;

    public AMapLocationListener(Context context) {
        // The application context keeps the client from holding on to the Activity or Fragment
        // that created it.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
    }

    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Other events, such as ON_RESUME and ON_PAUSE, are ignored.
        if (event == Lifecycle.Event.ON_START) {
            locationClient.startLocation();
        } else if (event == Lifecycle.Event.ON_STOP) {
            locationClient.stopLocation();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Destroy comes after ON_STOP in the lifecycle, so location has already stopped by
            // then.
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix or a missing callback returns quietly, and nothing is queued.
        if (location == null || locationCallback == null) {
            return;
        }
        // Only error code 0 counts as success. Any other code, even with coordinates, goes to
        // onLocationFailed.
        if (location.getErrorCode() == 0) {
            locationCallback.onLocationSuccess(location);
        } else {
            locationCallback.onLocationFailed(location);
        }
    }

    public interface LocationCallback {
        void onLocationSuccess(AMapLocation aMapLocation);

        void onLocationFailed(AMapLocation aMapLocation);
    }
}
