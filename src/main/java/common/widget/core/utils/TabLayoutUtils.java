/*
 * Styles a TabLayout with fixed tabs that fill its width, grey-to-primary text colours and a
 * primary-coloured indicator, all in one stateless static call.
 */
package common.widget.core.utils;

import androidx.core.content.ContextCompat;

import com.cyvefen.hdmap.R;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * The app's tab colours and indicator, for every tab of the layout.
     */
    public static void applyTabStyle(TabLayout tabLayout) {
        // Both colours are resolved through the layout's own context, so they come from its
        // resources.
        int normal = ContextCompat.getColor(tabLayout.getContext(), R.color.tab_normal);
        int selected = ContextCompat.getColor(tabLayout.getContext(), R.color.colorPrimary);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(normal, selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
    }
}
