/*
 * Checks that MainActivity's three tabs drive its view pager, clicking each tab's view and reading
 * the shown page back from the fragment manager.
 */
package com.cyvefen.hdmap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.home.MapHomeFragment;
import app.home.MineFragment;
import app.home.NewsFragment;
import app.map.common.util.LocationStore;
import app.state.AppState;

import com.cyvefen.hdmap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        // Location statics are cleared so a value left by another test does not change how the map
        // page starts.
        LocationStore.latLng = null;
        LocationStore.setCity(null);
        AppState.mapCenter = null;
    }

    // Tabs 地图/资讯/我的 switch the pager's shown page between the three fragments.
    @Test
    public void tabsSwitchBetweenTheThreeFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = {"地图", "资讯", "我的"};
        Class<?>[] pages = {MapHomeFragment.class, NewsFragment.class, MineFragment.class};
        assertEquals(3, activity.tabLayout.getTabCount());
        // The order jumps from the first tab to the last, then through the middle back to the
        // first.
        for (int i : new int[]{0, 2, 1, 0}) {
            activity.tabLayout.getTabAt(i).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
            assertEquals(i, activity.viewPager.getCurrentItem());
            Fragment shown = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            assertTrue(pages[i].isInstance(shown));
            // Being resumed and menu-visible marks the page as the pager's current one.
            assertTrue(shown.isResumed() && shown.isMenuVisible());
        }
    }
}
