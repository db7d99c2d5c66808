package app.state;

import com.amap.api.maps.model.LatLng;

import app.map.common.util.ConfigStore;

/**
 * State shared by the map screens.
 */
public class AppState {

    public static String messagePrefix = "提示：";
    /**
     * The centre of the map after its last camera move.
     */
    public static LatLng mapCenter;
    public static boolean refreshOnResume = false;

    public static boolean isAdEnabled() {
        return "open".equals(ConfigStore.getString("ad_load_status", "open"));
    }
}
