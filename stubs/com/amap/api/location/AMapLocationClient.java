/* Stand-in for the AMap location SDK's AMapLocationClient (a device): one fix per startLocation,
   taken from Android's LocationManager and Geocoder and posted to the main looper. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delivery = this::deliver;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Posts one location result (a fix or error 12) to the listener on the main looper. */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(delivery);
        handler.post(delivery);
    }

    /** Cancels a result not yet delivered. */
    public void stopLocation() {
        started = false;
        handler.removeCallbacks(delivery);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** True from startLocation until the result is delivered or the client is stopped. */
    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        started = false;
        AMapLocation location = locate();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation locate() {
        Location fix = newestFix();
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setError(ERROR_NO_FIX, "缺少定位权限或无可用定位",
                    "没有可用的定位结果，请检查定位权限和定位服务是否开启");
            return failed;
        }
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.set(fix);
        fillAddress(location);
        return location;
    }

    private Location newestFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return newest;
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String city = address.getLocality();
                location.setCity(city != null ? city : address.getAdminArea());
                location.setAoiName(address.getFeatureName());
            }
        } catch (IOException e) {
            // no address: city and AOI name stay null
        }
    }
}
