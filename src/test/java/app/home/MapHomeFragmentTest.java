/*
 * Robolectric tests for the map home page inside MainActivity, driven by real clicks and checked
 * through the camera, the single marker and the shared static location and ad stores. Each test
 * clears those statics, gives the shadow LocationManager a last known GPS fix and grants location
 * permissions, then opens the activity and finds the fragment. Every click is followed by idling
 * the main looper. The city lookup runs on its own thread, so awaitReport polls until that thread
 * has ended and a new toast is up.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.map.common.util.ConfigStore;
import app.map.common.util.LocationStore;
import app.state.AdSessionState;
import app.state.AppState;
import app.util.CoordinateConverter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapRouteActivity;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.activity.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.CityGeocoder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class MapHomeFragmentTest {

    private static final LatLng FIX = new LatLng(30.2741, 120.1551);
    private MainActivity activity;
    private MapHomeFragment fragment;

    @Before
    public void reset() {
        // These statics outlive a single test, so each is cleared before the next page opens.
        LocationStore.latLng = null;
        LocationStore.setCity(null);
        AppState.mapCenter = null;
        AppState.refreshOnResume = false;
        AdSessionState.freeViewCount.set(0);
        AdSessionState.viewRequested = false;
        CityGeocoder.city = "杭州市";
        CityGeocoder.asked = null;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FIX.latitude);
        fix.setLongitude(FIX.longitude);
        fix.setTime(System.currentTimeMillis());
        // The page is expected to locate to this fix, given as the GPS provider's last known
        // location.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void open() {
        // setup() runs create, start and resume; idling then runs whatever was posted meanwhile.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapHomeFragment) {
                fragment = (MapHomeFragment) f;
            }
        }
        assertNotNull(fragment);
    }

    /**
     * A full centring check: camera target, a zoom of exactly 17, AppState.mapCenter, and exactly
     * one marker at the point, so a leftover second marker fails it.
     */
    private void assertCentredOn(LatLng p) {
        CameraPosition camera = fragment.aMap.getCameraPosition();
        assertEquals(p, camera.target);
        assertEquals(17f, camera.zoom, 0f);
        assertEquals(p, AppState.mapCenter);
        List<Marker> markers = fragment.aMap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(p, markers.get(0).getPosition());
    }

    /**
     * Idling after the click lets handlers posted by it run before the caller asserts.
     */
    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithNoCachedFix_locatesAndCentresOnTheFix() {
        open();
        // With nothing cached the page locates on open, stores the fix and the geocoded city, and
        // shows the satellite map type.
        assertEquals(AMap.MAP_TYPE_SATELLITE, fragment.aMap.getMapType());
        assertEquals(FIX, LocationStore.latLng);
        assertEquals("杭州市", LocationStore.getCity());
        assertCentredOn(FIX);
    }

    @Test
    public void opensWithCachedFix_centresThereWithoutLocating_locateButtonRelocates() {
        LatLng cached = new LatLng(39.9042, 116.4074);
        LocationStore.latLng = cached;
        open();
        assertNull(LocationStore.getCity());
        assertCentredOn(cached);
        // The locate button ignores the cached point and locates afresh, moving store, camera and
        // marker to the GPS fix.
        click(R.id.locBtn);
        assertEquals(FIX, LocationStore.latLng);
        assertCentredOn(FIX);
    }

    @Test
    public void watchCardWithFreeView_reportsCityOfCentre_andUsesTheView() {
        open();
        AdSessionState.freeViewCount.set(1);
        assertEquals("当前城市：杭州市", awaitReport());
        // The geocoder is asked with the fix as converted by CoordinateConverter, compared within
        // 1e-6 degrees, not with the map's own coordinates.
        Map<String, Float> wgs = CoordinateConverter.convert(FIX.latitude, FIX.longitude);
        assertEquals(wgs.get("lat"), CityGeocoder.asked[0], 1e-6);
        assertEquals(wgs.get("lon"), CityGeocoder.asked[1], 1e-6);
        assertEquals(0, AdSessionState.freeViewCount.get());
        assertFalse(AdSessionState.viewRequested);
        // With two views and a geocoder that finds no city, the failure message shows and the
        // count stays at 2, so a failed lookup uses no view.
        AdSessionState.freeViewCount.set(2);
        CityGeocoder.city = null;
        assertEquals("未能获取当前位置的城市", awaitReport());
        assertEquals(2, AdSessionState.freeViewCount.get());
    }

    @Test
    public void watchCardWithNoViewsLeft_adsOnOffersRewardedAd_adsOffQueriesAtOnce() {
        open();
        LocationStore.setCity(null);
        click(R.id.watch);
        // With no views left and the default ad status, the tap shows the rewarded-ad offer and
        // runs no lookup, so the city stays null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看视频获得免费6次观景机会", shadowOf(dialog).getMessage().toString());
        assertNull(LocationStore.getCity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, AdSessionState.freeViewCount.get());
        // With no views and ad_load_status set to close, the tap queries at once; the latest
        // dialog is still the earlier one, so no new offer appeared.
        AdSessionState.freeViewCount.set(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("ad_load_status", "close").commit();
        assertEquals("当前城市：杭州市", awaitReport());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menusWithoutPermission_onlyRequestIt_weatherAndDriveStillOpen() {
        // Without permission or a last known fix, opening fails to locate, shows the failure toast
        // and never sets a map centre.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        open();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertNull(AppState.mapCenter);
        ShadowActivity shadow = shadowOf(activity);
        for (int id : new int[]{R.id.watch, R.id.searchPoi, R.id.locBtn, R.id.nav_bus, R.id.nav_riding, R.id.nav_walk}) {
            ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
            click(id);
            // A new PermissionsRequest object proves this click made its own request rather than
            // an earlier one still being the latest.
            assertNotSame(before, shadow.getLastRequestedPermission());
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    shadow.getLastRequestedPermission().requestedPermissions);
            // Drains every started intent; each must be Robolectric's permission-request intent,
            // so none of these taps opened a screen.
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
            }
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(LocationStore.latLng);
        assertOpens(R.id.nav_water, WeatherActivity.class);
        assertOpens(R.id.nav_drive, AmapRouteActivity.class);
    }

    @Test
    public void gatedMenusWithPermission_openTheirScreens() {
        open();
        assertOpens(R.id.searchPoi, SearchPoiActivity.class);
        assertOpens(R.id.nav_bus, BusRouteActivity.class);
        assertOpens(R.id.nav_riding, RidingActivity.class);
        assertOpens(R.id.nav_walk, WalkRouteActivity.class);
    }

    /**
     * Compares the next started intent's component class with the screen; it throws if nothing was
     * started.
     */
    private void assertOpens(int id, Class<?> screen) {
        click(id);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the watch card and waits (bounded) for its report, shown once its new query thread has ended. */
    private String awaitReport() {
        // Threads alive before the tap; a query thread outside this set was started by this tap.
        Set<Thread> old = new HashSet<>(Thread.getAllStackTraces().keySet());
        int toasts = ShadowToast.shownToastCount();
        click(R.id.watch);
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // getAllStackTraces lists only live threads, so the new map-city-query thread
                // drops out once it ends.
                running |= !old.contains(t) && t.getName().equals("map-city-query");
            }
            // Both are required: a toast could arrive while the query thread still runs, and an
            // ended thread may not have had its report shown yet.
            if (!running && ShadowToast.shownToastCount() > toasts) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.yield();
        }
        throw new AssertionError("no report, or the city query thread still runs after it");
    }
}
