package app.map.common.util;

import com.amap.api.maps.model.LatLng;

/**
 * The last location fix, kept in memory for the screens that read it.
 */
public class LocationStore {

    public static LatLng latLng;
    private static String aoiName;
    private static String city;

    public static void setLatLng(LatLng value) {
        latLng = value;
    }

    public static void setAoiName(String value) {
        aoiName = value;
    }

    public static void setCity(String value) {
        city = value;
    }

    /**
     * Null until a fix or a map query has named a city.
     */
    public static String getCity() {
        return city;
    }
}
