/*
 * Keeps FlashActivity's pager and tab icons in step with the TabLayout. Selecting a tab moves the
 * ViewPager to the same position and marks that tab's icon selected, the tab left behind is
 * unmarked, and reselecting does nothing.
 */
package com.dalderix.lwl.activity;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

class FlashPageChangeListener implements TabLayout.OnTabSelectedListener {

    final FlashActivity activity;

    FlashPageChangeListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        // The cast requires every tab's custom view to be an ImageView.
        ImageView tabIcon = (ImageView) tab.getCustomView();
        activity.setTabIconSelected(tabIcon, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ImageView tabIcon = (ImageView) tab.getCustomView();
        activity.setTabIconSelected(tabIcon, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
