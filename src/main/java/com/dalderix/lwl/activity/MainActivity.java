/*
 * Holds the four main pages, in the order home, invest, Dc and my, in a ViewPager linked to a
 * TabLayout. onCreate builds the fragments and loads the tab titles and icons, and starts an
 * update check, before initViews puts a MainAdapter over the list and installs custom tab views.
 * setTabStyle swaps each tab's icon and colour by position, and a MainPageListener is registered
 * for tab selection changes. The back key needs a second press to close the app, and selectPage
 * and onNewIntent let other code switch pages.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.ActivityStack;
import com.dalderix.lwl.R;
import com.dalderix.lwl.fragment.DcFragment;
import com.dalderix.lwl.fragment.HomeFragment;
import com.dalderix.lwl.fragment.InvestFragment;
import com.dalderix.lwl.fragment.MyFragment;
import com.dalderix.lwl.service.UpdateChecker;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.ValuesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主特界面
 */
public class MainActivity extends BaseActivity {

    ViewPager viewPager;
    private TabLayout tabLayout;

    private MainAdapter pagerAdapter;
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and always
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    private List<Fragment> fragments = new ArrayList<>(4);
    private String[] tabTitles = new String[4];
    /**
     * Replaced by a drawable array from resources in initFragments, and read by tab position in
     * setTabStyle.
     */
    private int[] unselectedIcons = new int[4];
    private int[] selectedIcons = new int[4];

    /**
     * Both icon arrays must have an entry for every tab position, or the lookup goes out of
     * bounds.
     */
    final void setTabStyle(View tab, int position, boolean isSelected) {
        TextView tabText = (TextView) tab.findViewById(R.id.tab_title);
        ImageView tabIcon = (ImageView) tab.findViewById(R.id.tab_icon);
        if (isSelected) {
            tabIcon.setImageResource(selectedIcons[position]);
            tabText.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title_selected));
        } else {
            tabIcon.setImageResource(unselectedIcons[position]);
            tabText.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title));
        }
    }

    private void initFragments() {
        HomeFragment homeFragment = new HomeFragment();
        InvestFragment investFragment = new InvestFragment();
        DcFragment dcFragment = new DcFragment();
        MyFragment myFragment = new MyFragment();
        fragments.add(homeFragment);
        fragments.add(investFragment);
        fragments.add(dcFragment);
        fragments.add(myFragment);
        // Titles and icons come from resources and must follow the same order as the fragments
        // added above.
        tabTitles = ValuesUtil.getArray(R.array.menu_title, null);
        unselectedIcons = ValuesUtil.getArrayDrawable(R.array.menu_icon);
        selectedIcons = ValuesUtil.getArrayDrawable(R.array.menu_icon_selected);
        // The update check starts once each time onCreate runs.
        UpdateChecker.getInstance().checkUpdate(activity, getSupportFragmentManager(), false);
    }

    private void initViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps all four pages alive whichever one is showing.
        this.viewPager.setOffscreenPageLimit(3);
        this.pagerAdapter = new MainAdapter(this, getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTabs();
        this.tabLayout.addOnTabSelectedListener(tabSelectListener);
        tabLayout.setScrollPosition(0, 0, true);
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    public void selectPage(int position) {
        // Positions out of range, or a call made before initViews, are ignored without any
        // message.
        if (pagerAdapter != null && viewPager != null && position >= 0 && position < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(position);
        }
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        title.setText(tabTitles[position]);
        if (position == 0) {
            setTabStyle(view, position, true);
        } else {
            setTabStyle(view, position, false);
        }
        return view;
    }

    private TabLayout.OnTabSelectedListener tabSelectListener = new MainPageListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a second back press within two seconds exits the app
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.makeText(activity, R.string.once_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // finishAll on the ActivityStack closes every activity it holds, not just this
                // one.
                ActivityStack.getInstance().finishAll();
            }
            // super is not called for the back key, so the default handling that would close this
            // screen is skipped; the screen only closes through finishAll.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tab 3 opens the last page (index 3 with four fragments) and tab 2 opens page 1; any
        // other value, including the 0 used when the extra is missing, leaves the current page as
        // it is.
        int tab = intent.getIntExtra("tab", 0);
        if (viewPager != null && pagerAdapter != null) {
            if (tab == 3) {
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            } else if (tab == 2) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setDefaultStatusBarTint();
        initFragments();
        initViews();
    }

    public static class MainAdapter extends FragmentPagerAdapter {

        final MainActivity activity;
        private List<Fragment> fragmentList;

        public MainAdapter(MainActivity activity, FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.activity = activity;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list falls back to the first fragment.
            return position < fragmentList.size() ? fragmentList.get(position) : fragmentList.get(0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page title is given; the tab text comes from the custom tab views.
            return null;
        }
    }
}
