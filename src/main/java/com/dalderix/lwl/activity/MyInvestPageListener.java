/*
 * Syncs MyInvestActivity's ViewPager with its TabLayout. The selected tab's position becomes the
 * current page, and updateTabView restyles both the newly selected and the deselected custom
 * views; reselecting does nothing.
 */
package com.dalderix.lwl.activity;

import android.support.design.widget.TabLayout;

class MyInvestPageListener implements TabLayout.OnTabSelectedListener {

    final MyInvestActivity activity;

    MyInvestPageListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.updateTabView(tab.getCustomView(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.updateTabView(tab.getCustomView(), false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
