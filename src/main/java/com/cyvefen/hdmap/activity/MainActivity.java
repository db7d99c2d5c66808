/*
 * Adds one tab for each TAB_TITLES entry, styles the tab bar, and backs the pager with an adapter
 * sized from the same array. Choosing a tab moves the pager to that position. Tabs and pages match
 * only by index, so TAB_TITLES order must stay in step with getItem. Only the tab-to-pager
 * direction is wired here.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.MapHomeFragment;
import app.home.MineFragment;
import app.home.NewsFragment;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;
import com.cyvefen.hdmap.view.MainViewPager;
import com.google.android.material.tabs.TabLayout;

import common.widget.core.utils.TabLayoutUtils;

/**
 * The main screen: the tabs 地图, 资讯 and 我的 over their pages.
 */
public class MainActivity extends BaseActivity {

    /**
     * Order fixes the page index: 0 地图, 1 资讯, 2 我的.
     */
    public static final String[] TAB_TITLES = {"地图", "资讯", "我的"};

    public TabLayout tabLayout;
    public MainViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.view_pager);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Runs after every tab has been added.
        TabLayoutUtils.applyTabStyle(tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the map, 1 is news, and every other position, here only 2, is 我的.
                if (position == 0) {
                    return MapHomeFragment.newInstance();
                }
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, so these factories are not run on every switch.
                return position == 1 ? NewsFragment.newInstance() : MineFragment.newInstance();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false jumps straight to the page, with no scroll animation.
                viewPager.setCurrentPage(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
