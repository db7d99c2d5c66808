/*
 * Robolectric tests for the welcome screen's start-up path: privacy agreement, location permission
 * request, city locating, splash ad and hand-off to MainActivity. Agreement lives in PrivacyStore
 * and the ad switch in the ad_load_status preference, so tests preset these before launch to
 * choose a branch. Permission results are delivered by calling onRequestPermissionsResult
 * directly, and the main looper is idled after each step so posted work runs. assertWentToMain
 * checks both that MainActivity was started and that the welcome screen is finishing.
 */
package com.cyvefen.hdmap.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.map.common.util.ConfigStore;
import app.map.common.util.LocationStore;
import app.map.common.util.PrivacyStore;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import testutil.CityGeocoder;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {
    /**
     * Both location permissions, in the order passed to onRequestPermissionsResult.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Location statics survive between tests, so they are cleared before each launch.
        LocationStore.latLng = null;
        LocationStore.setCity(null);
    }

    private WelcomActivity launch() {
        return Robolectric.buildActivity(WelcomActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertWentToMain(WelcomActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // First launch: agreement dialog, agreeing stores it, the city is located, splash time-over opens MainActivity.
    @Test
    @Config(shadows = CityGeocoder.class)
    public void firstLaunchAgreeLocatesAndEndsInMainAfterSplash() {
        // The shadow geocoder is set to report this city.
        CityGeocoder.city = "北京市";
        shadowOf(app).grantPermissions(PERMS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // A GPS fix at 39.9, 116.4 becomes the last known location the screen is expected to
        // locate to.
        fix.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        WelcomActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed with back; only its buttons end it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Nothing is located until the agreement is accepted.
        assertNull(LocationStore.getCity());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PrivacyStore.isAgreed());
        assertEquals("北京市", LocationStore.getCity());
        assertEquals(39.9, LocationStore.latLng.latitude, 1e-6);
        // After agreeing, the splash view is in its container but nothing has been started yet.
        assertEquals(1, activity.splashContainer.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing the looper clock by 3 seconds runs the splash timer, which opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertWentToMain(activity);
    }

    // Disagreeing closes the screen without storing the agreement or going on.
    @Test
    public void disagreeClosesTheScreen() {
        shadowOf(app).grantPermissions(PERMS);
        WelcomActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The refusal is not stored as agreement.
        assertFalse(PrivacyStore.isAgreed());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A second launch skips the agreement; with ads "close" MainActivity opens at once with no splash.
    @Test
    public void secondLaunchWithAdsClosedOpensMainAtOnce() {
        shadowOf(app).grantPermissions(PERMS);
        // A stored agreement skips the dialog; the closed ad status then skips the splash.
        PrivacyStore.setAgreed(true);
        app.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("ad_load_status", "close").commit();
        WelcomActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The empty container shows no splash view was added.
        assertEquals(0, activity.splashContainer.getChildCount());
        assertWentToMain(activity);
    }

    // Permissions granted on request go on to the splash; its load error opens MainActivity.
    @Test
    public void grantedOnRequestThenSplashErrorGoesToMain() {
        PrivacyStore.setAgreed(true);
        WelcomActivity activity = launch();
        // Permissions were not granted at launch, and needCheck is set.
        assertTrue(activity.needCheck);
        activity.mCodeId = "";
        // The shadow grants first so any permission check made while handling the result agrees
        // with it.
        shadowOf(app).grantPermissions(PERMS);
        // Request code 0 matches the code the screen uses for its own request.
        activity.onRequestPermissionsResult(0, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        idle();
        assertWentToMain(activity);
    }

    // Denied permissions: request code 0, missing-permission dialog, nothing further; its cancel closes.
    @Test
    public void deniedPermissionsShowMissingPermissionDialogOnly() {
        WelcomActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(PERMS)));
        activity.onRequestPermissionsResult(0, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("缺少定位权限"));
        // No splash container was ever set up.
        assertNull(activity.splashContainer);
        // The only started intent is Robolectric's record of the permission request itself; no
        // further screen follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
