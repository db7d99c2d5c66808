/*
 * Robolectric tests for the service description screen: its express ad ends up in the container
 * and is removed on close, and the static buildVideoOption turns intent extras into a VideoOption.
 * The ad test relies on the load callbacks having run once the main looper is idled.
 */
package com.cyvefen.hdmap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.cyvefen.hdmap.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceQQDescriptionActivityTest {

    // The loaded ad view goes into the container; closing the ad hides the container.
    @Test
    public void adLoadsIntoContainerAndCloseHidesIt() {
        ServiceQQDescriptionActivity activity = Robolectric.buildActivity(ServiceQQDescriptionActivity.class).setup().get();
        // Idling runs the posted ad load callbacks, after which the container holds exactly one ad
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.service_express_container);
        assertEquals(1, container.getChildCount());
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The close callback is called directly with the loaded view.
        activity.onADClosed(ad);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    // Video options follow the extras (with defaults); none_option or no intent give none.
    @Test
    public void buildVideoOptionFollowsExtras() {
        VideoOption op = ServiceQQDescriptionActivity.buildVideoOption(new Intent()
                .putExtra("network", 0).putExtra("mute", false).putExtra("detail_page_muted", true));
        // Each given extra overrides its default: network 0, unmuted autoplay and a muted detail
        // page.
        assertEquals(0, op.getAutoPlayPolicy());
        assertFalse(op.getAutoPlayMuted());
        assertTrue(op.isDetailPageMuted());
        // With no extras the defaults are policy 1, muted autoplay and an unmuted detail page.
        op = ServiceQQDescriptionActivity.buildVideoOption(new Intent());
        assertEquals(1, op.getAutoPlayPolicy());
        assertTrue(op.getAutoPlayMuted());
        assertFalse(op.isDetailPageMuted());
        assertNull(ServiceQQDescriptionActivity.buildVideoOption(new Intent().putExtra("none_option", true)));
        assertNull(ServiceQQDescriptionActivity.buildVideoOption(null));
    }
}
