/*
 * Shows three investment list fragments as swipeable pages under a TabLayout. Each tab uses a
 * custom view with a title, an icon and a selection color. onCreate first fills the shared
 * fragment list and the title array. initView then builds the pager adapter over that same list,
 * links the tabs to the pages, gives each tab its custom view and attaches a listener that
 * restyles the views as the selection moves. initFragments must run before initView, because the
 * adapter and initTabs both read what it fills in.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.fragment.BackStandardFragment;
import com.dalderix.lwl.fragment.BiddingFragment;
import com.dalderix.lwl.fragment.PaymentFragment;
import com.dalderix.lwl.utils.ValuesUtil;
import com.dalderix.lwl.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资
 */
public class MyInvestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list object is handed to MyAdapter, so the adapter sees whatever initFragments
     * added. It must be filled before the adapter is created.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    /**
     * The three-slot array is only a placeholder. initFragments replaces it with the resource
     * array, and the length of that array decides how many tabs get custom views.
     */
    private String[] tabTitles = new String[3];
    private TabLayout tabLayout;
    ViewPager viewPager;
    private MyAdapter pagerAdapter;

    //tab切换监听器的实现类
    private TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateTabView(tab.getCustomView(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabView(tab.getCustomView(), false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting keeps the selected look rather than toggling it.
            updateTabView(tab.getCustomView(), true);
        }
    };

    /*
    * 定义tab_item的显示状态
    * @params 设定tab_item的视图，是否被选择
    * */
    void updateTabView(View v, boolean isSelected) {
        TextView textView = (TextView) v.findViewById(R.id.tab_title);
        ImageView imageView = (ImageView) v.findViewById(R.id.tab_icon);
        // Selected shows the icon and the highlight color. Unselected sets the icon to GONE, so it
        // takes no space, and uses the plain color.
        if (isSelected) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title_selected));
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title));
        }
    }

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // With three pages, a limit of two keeps every page alive from any position. For example,
        // on page 0 pages 1 and 2 stay attached, so switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);

        //设置适配器
        pagerAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        //给ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        //为各tab设置自定义视图
        initTabs();
        // Added only after initTabs, once every tab has a custom view for updateTabView to
        // restyle.
        tabLayout.addOnTabSelectedListener(tabSelectListener);

        //设置初始状态
        tabLayout.setScrollPosition(0, 0, true);
    }

    /*
    * 创建投资列表需要的Fragments
    * */
    private void initFragments() {
        BackStandardFragment backStandardFragment = new BackStandardFragment();
        BiddingFragment biddingFragment = new BiddingFragment();
        PaymentFragment paymentFragment = new PaymentFragment();
        fragments.add(backStandardFragment);
        fragments.add(biddingFragment);
        fragments.add(paymentFragment);
        //加载数据
        tabTitles = ValuesUtil.getArray(R.array.my_invest_menu_title, null);
    }

    /*
    * 初始化Tab选项卡
    * */
    private void initTabs() {
        // Tabs are matched by index to tabTitles and to the fragment order, so title 0 goes with
        // the first fragment.
        for (int i = 0; i < tabTitles.length; i++) {
            //为每个tab加载自定义的view
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }


    /*
    * 自定义tab的布局和原生布局
    * @params tab的id
    * */
    public View createTabView(int position) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_invest_tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(tabTitles[position]);
        // Tab 0 starts styled as selected, matching the pager's first page and the
        // setScrollPosition(0, ...) call in initView. Every other tab starts unselected.
        if (position == 0) {
            updateTabView(view, true);
        } else {
            updateTabView(view, false);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invest);
        setDefaultStatusBarTint();

        initFragments();
        initView();
    }

    /*
   * 定义ViewPager的适配器
   * */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;


        public MyAdapter(FragmentManager fm, List fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // An index past the end falls back to the first fragment. Since getCount equals the
            // list size, the pager normally stays in range.
            if (position < fragments.size()) {
                return fragments.get(position);
            } else {
                return fragments.get(0);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There are no page titles, so setupWithViewPager leaves the tabs without text and the
            // custom views set in initTabs supply the titles.
            return null;
        }
    }


}
