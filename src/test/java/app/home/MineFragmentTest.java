/*
 * Robolectric tests for MainActivity's third tab, reached by selecting it and searching the
 * fragment manager, covering its entry links and the booking card gated by the stored
 * ad_load_status. Each openMine call writes the status, then builds a fresh activity, and
 * assertOpened reads started intents from that latest activity's shadow.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.map.common.util.ConfigStore;
import booking.BookingActivity;
import booking.BookingConfig;
import booking.BookingSdk;
import com.cyvefen.hdmap.activity.MainActivity;
import com.cyvefen.hdmap.activity.PrivacyPolicyActivity;
import com.cyvefen.hdmap.activity.ServiceQQDescriptionActivity;
import com.cyvefen.hdmap.activity.TechnicalSsupportActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Shadow of the activity built by the most recent openMine call.
     */
    private ShadowActivity shadow;

    private MineFragment openMine(String adStatus) {
        // The status is committed before the activity is built, so the fragment sees it when it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigStore.PREFS_NAME, 0)
                .edit().putString("ad_load_status", adStatus).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        // Index 2 selects the third tab; idling lets the pager add its fragment before the search
        // below.
        activity.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no MineFragment");
    }

    private void assertOpened(Class<?> page) {
        assertEquals(page.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    // The three entries open their pages; the booking card is hidden unless ad_load_status is "open".
    @Test
    public void entriesOpenPagesAndCardFollowsAdStatus() {
        MineFragment mine = openMine("close");
        assertEquals(View.GONE, mine.booksCard.getVisibility());
        mine.privacyAgreementView.performClick();
        assertOpened(PrivacyPolicyActivity.class);
        mine.technicalSupportView.performClick();
        assertOpened(TechnicalSsupportActivity.class);
        mine.serviceDescriptionView.performClick();
        assertOpened(ServiceQQDescriptionActivity.class);
        // A second activity with status open shows the card, so visibility follows the stored
        // value.
        assertEquals(View.VISIBLE, openMine("open").booksCard.getVisibility());
    }

    // The first booking tap initialises the SDK and opens it; a second tap opens it without a new init.
    @Test
    public void bookingInitialisesOnceThenOpens() {
        MineFragment mine = openMine("open");
        // No booking config exists until the card is first tapped.
        assertNull(mine.bookingConfig);
        mine.booksCard.performClick();
        BookingConfig config = mine.bookingConfig;
        assertNotNull(config);
        assertTrue(BookingSdk.INSTANCE.isInitialized());
        assertOpened(BookingActivity.class);
        mine.bookView.performClick();
        // The same config object after the second tap shows no new one was built for it.
        assertSame(config, mine.bookingConfig);
        assertOpened(BookingActivity.class);
    }
}
