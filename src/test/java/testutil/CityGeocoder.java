/*
 * Replaces Android's Geocoder under Robolectric: reverse lookups answer with the static city and
 * record the point asked.
 */
package testutil;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Android's Geocoder answering every app-made instance with one city (none when null), recording the point asked. */
@Implements(Geocoder.class)
public class CityGeocoder {
    /**
     * Volatile so a value written on one thread is seen by lookups on another.
     */
    public static volatile String city;
    public static volatile double[] asked;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lon, int max) {
        // Each call overwrites asked; max is ignored, and a null city gives an empty list rather
        // than an address.
        asked = new double[]{lat, lon};
        Address a = new Address(Locale.CHINA);
        a.setLocality(city);
        return city == null ? new ArrayList<>() : Collections.singletonList(a);
    }
}
