/*
 * Checks that VRActivity's two tabs switch its pager between the scene pages, each showing its own
 * page in a WebView, and that the title back arrow finishes the screen.
 */
package com.cyvefen.hdmap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvefen.hdmap.R;

import common.vr.ui.fragment.DomesticSceneFragment;
import common.vr.ui.fragment.ForeignSceneFragment;
import common.vr.ui.fragment.SceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VRActivityTest {

    // Tabs 国内风景/国外风景 switch the pager between the scene pages; the back arrow closes.
    @Test
    public void tabsSwitchBetweenDomesticAndForeignScenes() {
        VRActivity activity = Robolectric.buildActivity(VRActivity.class).setup().get();
        String[] titles = {"国内风景", "国外风景"};
        Class<?>[] pages = {DomesticSceneFragment.class, ForeignSceneFragment.class};
        String[] urls = {"domestic.html", "foreign.html"};
        assertEquals(2, activity.tabLayout.getTabCount());
        // Starting at index 1 forces a real switch away from the first page before returning to
        // it.
        for (int i : new int[]{1, 0}) {
            activity.tabLayout.getTabAt(i).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
            assertEquals(i, activity.viewPager.getCurrentItem());
            // The activity's fragments list is indexed like the tabs, so entry i is the page for
            // tab i.
            SceneFragment shown = (SceneFragment) activity.fragments.get(i);
            assertTrue(pages[i].isInstance(shown));
            // Each page's WebView holds SceneFragment.SCENE_SITE followed by that page's file
            // name.
            assertEquals(SceneFragment.SCENE_SITE + urls[i], shown.webView.getUrl());
        }
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
