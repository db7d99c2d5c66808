/*
 * Tests for the second subway map screen, whose WebView page code follows the located city, and
 * for the resolveVideoPolicy rule it shares with the service description screen. Both static
 * methods run through one BiFunction loop while the shadow ConnectivityManager switches Wi-Fi on
 * and off.
 */
package com.cyvefen.hdmap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import app.map.common.util.LocationStore;
import com.cyvefen.hdmap.R;
import java.util.function.BiFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SubwayMapQQActivityTest {

    private String loadedUrl(String city) {
        LocationStore.setCity(city);
        SubwayMapQQActivity activity = Robolectric.buildActivity(SubwayMapQQActivity.class).setup().get();
        // Reads the address last loaded into the subway_map WebView right after setup, without
        // idling the looper.
        return shadowOf((WebView) activity.findViewById(R.id.subway_map)).getLastLoadedUrl();
    }

    // The located city picks the page's code (Beijing when unknown) and the interstitial shows on receipt.
    @Test
    public void loadsPageAndShowsInterstitial() {
        assertTrue(loadedUrl("拉萨市").endsWith("?code=1100"));
        // The interstitial dialog is already showing after the first screen is built.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(loadedUrl("南京市").endsWith("?code=3201"));
    }

    // Both screens' policy: 1 and 2 kept, others 0, and 0 is 1 on Wi-Fi, else 2.
    @Test
    public void resolveVideoPolicy() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Method references to both static methods, so every case is asserted for both screens.
        for (BiFunction<Integer, Context, Integer> policy : java.util.List.<BiFunction<Integer, Context, Integer>>of(
                SubwayMapQQActivity::resolveVideoPolicy, ServiceQQDescriptionActivity::resolveVideoPolicy)) {
            assertEquals(1, (int) policy.apply(1, context));
            assertEquals(2, (int) policy.apply(2, context));
            assertEquals(0, (int) policy.apply(7, context));
            // A connected Wi-Fi NetworkInfo makes 0 resolve to 1; removing it makes 0 resolve to
            // 2.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            assertEquals(1, (int) policy.apply(0, context));
            // Clearing Wi-Fi here also starts the second pass with no Wi-Fi set.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            assertEquals(2, (int) policy.apply(0, context));
        }
    }
}
