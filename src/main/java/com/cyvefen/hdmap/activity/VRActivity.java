/*
 * Shows a titled screen with two tabs, domestic and foreign scenery, each backed by a pager page.
 * onCreate builds the tabs first, then attaches an adapter that creates one fragment per page and
 * records attached fragments in a position-keyed map. Selecting a tab moves the pager to the page
 * at the same index.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import common.vr.ui.fragment.DomesticSceneFragment;
import common.vr.ui.fragment.ForeignSceneFragment;
import common.widget.core.utils.TabLayoutUtils;
import common.widget.core.utils.WindowUtils;

import com.google.android.material.tabs.TabLayout;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;
import com.cyvefen.hdmap.view.MainViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VRActivity extends BaseActivity {

    /**
     * Filled in instantiateItem and cleared in destroyItem, so a lookup for a page that is not
     * attached returns null.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Its size of 2 sets both the page count and the off-screen limit, while setupTabs sets the
     * tab labels separately.
     */
    public List<String> tabTitles = new ArrayList<>(
            Arrays.asList(new String[]{"国内风景", "国外风景"}));
    public TabLayout tabLayout;
    public MainViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vr);
        initTitleBar(true, "VR街景");
        tabLayout=findViewById(R.id.tab);
        viewPager=findViewById(R.id.view_pager);

        WindowUtils.setupStatusBar(this);
        setupTabs();
        // A limit of 2 keeps every page within two positions of the current one alive, which with
        // two pages is all of them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return DomesticSceneFragment.newInstance();
                } else if (position == 1) {
                    return ForeignSceneFragment.newInstance();
                }
                return null;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The base class may return a fragment the fragment manager already holds, such as
                // after recreation, without calling getItem, so recording it here covers both
                // cases.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removed before the base call, so the map never holds a fragment that is being
                // detached.
                fragments.remove(position);
                super.destroyItem(container, position, object);
            }

        });
    }
    private void setupTabs() {
        TabLayout.Tab domesticTab = tabLayout.newTab();
        domesticTab.setText("国内风景");
        tabLayout.addTab(domesticTab);
        TabLayout.Tab foreignTab = tabLayout.newTab();
        foreignTab.setText("国外风景");
        tabLayout.addTab(foreignTab);
        TabLayoutUtils.applyTabStyle(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions must match page positions: tab 0 is the domestic page and tab 1
                // the foreign page, as built in setupTabs and getItem(int).
                viewPager.setCurrentPage(tab.getPosition(), false);
            }

            // Only the newly selected position drives the pager, so unselection and reselection
            // need no action.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
