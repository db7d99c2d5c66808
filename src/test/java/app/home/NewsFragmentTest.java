/*
 * Robolectric tests for MainActivity's second tab, which places a news widget's fragment in
 * news_frame and mirrors its favour and like callbacks into the shared FavoriteManager. setUp
 * empties that manager, builds the activity, selects the tab and finds the fragment; tap clicks
 * the first view in the tab showing a given text.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.util.FavoriteManager;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.cyvefen.hdmap.activity.MainActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * A shared instance, so its lists carry over between tests unless setUp empties them.
     */
    private final FavoriteManager fm = FavoriteManager.getInstance();
    private NewsFragment news;

    @Before
    public void setUp() {
        for (IDPNativeData d : fm.getFavors()) fm.removeFavor(d);
        for (IDPNativeData d : fm.getLikes()) fm.removeLike(d);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) news = (NewsFragment) f;
        }
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        news.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match and throws if no view in the tab shows the text.
        found.get(0).performClick();
    }

    // The news tab shows the widget's fragment inside news_frame.
    @Test
    public void newsTabShowsWidgetInNewsFrame() {
        View widget = news.newsWidget.getFragment().getView();
        assertNotNull(widget);
        assertSame(news.getView().findViewById(com.cyvefen.hdmap.R.id.news_frame), widget.getParent());
    }

    // Destroying the tab's view (as the pager's detach does) takes its widget's view with it; a new view gets a new widget.
    @Test
    public void widgetLivesWithTheTabsView() {
        Fragment old = news.newsWidget.getFragment();
        // commitNow detaches at once and destroys the tab's view, so the old widget fragment's
        // view must be gone by the next line.
        news.getParentFragmentManager().beginTransaction().detach(news).commitNow();
        assertNull(old.getView());
        news.getParentFragmentManager().beginTransaction().attach(news).commitNow();
        // After attach the tab's view is built again; idling runs any work posted while it was
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, news.newsWidget.getFragment());
        // Reuses the placement checks on the newly created widget.
        newsTabShowsWidgetInNewsFrame();
    }

    // Favour and like taps land in FavoriteManager, clearing them removes them, null data is ignored.
    @Test
    public void favourAndLikeAreMirrored() throws Exception {
        tap("收藏");
        tap("点赞");
        assertEquals(1, fm.getFavors().size());
        assertTrue(fm.getFavors().get(0).isFavor());
        assertEquals(1, fm.getLikes().size());
        assertTrue(fm.getLikes().get(0).isLike());
        // The listener is read by reflection from the widget fragment's private params field, so
        // null data can be passed straight to its callbacks.
        Field f = news.newsWidget.getFragment().getClass().getDeclaredField("params");
        f.setAccessible(true);
        IDPNewsListener listener = ((DPWidgetNewsParams) f.get(news.newsWidget.getFragment())).getListener();
        listener.onDPNewsFavor(null, null);
        listener.onDPNewsLike(null, null);
        assertEquals(1, fm.getFavors().size());
        assertEquals(1, fm.getLikes().size());
        // Tapping the same buttons again clears the favour and like, and the manager drops both
        // entries.
        tap("收藏");
        tap("点赞");
        assertTrue(fm.getFavors().isEmpty());
        assertTrue(fm.getLikes().isEmpty());
    }
}
