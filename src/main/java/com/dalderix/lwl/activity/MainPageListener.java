/*
 * Syncs MainActivity's ViewPager with its TabLayout by moving to the selected tab's index. Unlike
 * the other tab listeners, this one also passes the tab's position to setTabStyle, along with its
 * custom view and the selected flag.
 */
package com.dalderix.lwl.activity;

import android.support.design.widget.TabLayout;

class MainPageListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    MainPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.setTabStyle(tab.getCustomView(), tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.setTabStyle(tab.getCustomView(), tab.getPosition(), false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
