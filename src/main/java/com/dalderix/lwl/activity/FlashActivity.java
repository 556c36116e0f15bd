/*
 * Pages through three intro images. It builds one FlashFragment per drawable, flagging only the
 * last one, and one dot tab per page with the first dot selected. The pager moves the tabs through
 * TabLayoutOnPageChangeListener, and FlashPageChangeListener receives this activity for the tab
 * side.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.fragment.FlashFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: one FlashFragment a page, a dot tab for each; the last page's skip button opens main.
 */
public class FlashActivity extends BaseActivity {

    /**
     * The page count comes from this array: each added drawable adds one page and one dot.
     */
    private int[] pageImages = {R.drawable.flash_page_1, R.drawable.flash_page_2, R.drawable.flash_page_3};
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Swaps the dot drawable; called for every dot as initViews builds them, and package-private
     * so the listener can use it too.
     */
    void setTabIconSelected(ImageView tabIcon, boolean isSelected) {
        tabIcon.setImageResource(isSelected ? R.drawable.flash_dot_selected : R.drawable.flash_dot);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        for (int i = 0; i < pageImages.length; i++) {
            // The flag is true only for the last index, 2 with three images.
            fragments.add(FlashFragment.newInstance(pageImages[i], i == pageImages.length - 1));
            ImageView tabIcon = new ImageView(this);
            // Only index 0 starts selected, matching the pager's first page.
            setTabIconSelected(tabIcon, i == 0);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Swiping moves the dots; tapping a dot moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The listener gets this activity so it can reach viewPager and setTabIconSelected.
        tabLayout.addOnTabSelectedListener(new FlashPageChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        setDefaultStatusBarTint();

        initViews();
    }
}
