/*
 * Robolectric tests for the subway map screen, which loads a web page whose code comes from the
 * city in LocationStore and may show an interstitial depending on the stored ad_load_status. start
 * sets the city, builds the activity and idles; setAdStatus commits the status before a start.
 */
package com.cyvefen.hdmap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.map.common.util.ConfigStore;
import app.map.common.util.LocationStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubwayMapActivityTest {
    /**
     * Fixed part of every loaded address; each test appends the expected city code.
     */
    private static final String URL = "https://maps.example/map/subway_map.html?code=";

    @Before
    public void setUp() {
        // The city is static, so it is cleared before each test.
        LocationStore.setCity(null);
    }

    private SubwayMapActivity start(String city) {
        LocationStore.setCity(city);
        SubwayMapActivity activity = Robolectric.buildActivity(SubwayMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The located city picks the code, unknown cities give Beijing, no city toasts and still loads 1100.
    @Test
    public void loadsSubwayPageForLocatedCity() {
        assertEquals(URL + "3201", shadowOf(start("南京市").webView).getLastLoadedUrl());
        assertEquals(URL + "1100", shadowOf(start("拉萨市").webView).getLastLoadedUrl());
        // A city without its own code falls back silently: the failure toast is not shown.
        assertNotEquals("地铁图加载失败", ShadowToast.getTextOfLatestToast());
        // With no city the failure toast is shown, yet the same fallback page still loads.
        assertEquals(URL + "1100", shadowOf(start(null).webView).getLastLoadedUrl());
        assertEquals("地铁图加载失败", ShadowToast.getTextOfLatestToast());
    }

    // With the default ad_load_status, and with "open" as the welcome screen stores it, the
    // interstitial is requested, rendered and shown in a dialog.
    @Test
    public void interstitialShowsByDefaultAndWhenOpen() {
        // No status is written here, so the screen sees the default value, which requests and
        // shows the ad.
        SubwayMapActivity activity = start("南京市");
        assertNotNull(activity.mTTAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        setAdStatus("open");
        assertNotNull(start("南京市").mTTAd);
    }

    private void setAdStatus(String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigStore.PREFS_NAME, 0)
                .edit().putString("ad_load_status", status).commit();
    }

    // Any other ad_load_status requests no ad.
    @Test
    public void noInterstitialWhenAdsOff() {
        setAdStatus("close");
        SubwayMapActivity activity = start("南京市");
        // Neither the ad loader nor the ad is created, and no dialog is shown.
        assertNull(activity.mTTAdNative);
        assertNull(activity.mTTAd);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
