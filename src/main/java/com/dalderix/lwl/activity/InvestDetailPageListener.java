/*
 * Syncs InvestDetailInfoActivity's ViewPager with its TabLayout. Selecting a tab moves to the same
 * page index and styles its custom view as selected, unselecting restyles it as normal, and
 * reselecting changes nothing.
 */
package com.dalderix.lwl.activity;

import android.support.design.widget.TabLayout;

class InvestDetailPageListener implements TabLayout.OnTabSelectedListener {

    final InvestDetailInfoActivity activity;

    InvestDetailPageListener(InvestDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.setTabStyle(tab.getCustomView(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.setTabStyle(tab.getCustomView(), false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
