package app.presenter;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.map.common.util.LocationStore;
import app.presenter.callback.MapMessageListener;
import app.state.AdSessionState;

import com.cyvefen.hdmap.MapApplication;

/**
 * Finds the city of a map point for the map screen.
 */
public class MapPresenter {

    private final MapMessageListener listener;

    public MapPresenter(MapMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on a fresh daemon thread of its own, which ends after reporting through the listener's
     * showToastOnLooper. The point is WGS-84.
     */
    public void queryByLocation(final float lon, final float lat) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.showToastOnLooper(findCity(lon, lat));
            }
        }, "map-city-query");
        thread.setDaemon(true);
        thread.start();
    }

    private String findCity(float lon, float lat) {
        boolean fromWatchCard = AdSessionState.viewRequested;
        AdSessionState.viewRequested = false;
        String city = null;
        try {
            List<Address> addresses = new Geocoder(MapApplication.getContext(), Locale.CHINA)
                    .getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            }
        } catch (IOException e) {
            city = null;
        }
        if (city == null) {
            return "未能获取当前位置的城市";
        }
        LocationStore.setCity(city);
        // A view is used only when the watch card asked and one is left.
        if (fromWatchCard) {
            AdSessionState.freeViewCount.getAndUpdate(n -> n > 0 ? n - 1 : n);
        }
        return "当前城市：" + city;
    }
}
