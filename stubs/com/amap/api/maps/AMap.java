/* Stand-in for the AMap map SDK's AMap (a renderer; cannot run on the JVM): keeps camera, settings
   and markers, and reports camera moves on the main looper. */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    AMap() {
    }

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition p);

        void onCameraChangeFinish(CameraPosition p);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    /** Sets the camera at once, then posts onCameraChange and onCameraChangeFinish to the main looper. */
    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.position;
        camera = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** Places the marker at the options' position, or at the camera target when it has none. */
    public Marker addMarker(MarkerOptions options) {
        LatLng position = options.getPosition() != null ? options.getPosition() : camera.target;
        Marker marker = new Marker(position);
        markers.add(marker);
        return marker;
    }

    /** The markers added and not removed. */
    public List<Marker> getMapScreenMarkers() {
        markers.removeIf(Marker::isRemoved);
        return new ArrayList<>(markers);
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        cameraListener = null;
    }
}
