/*
 * Shows invest, recharge and withdrawal records as three pager pages under a TabLayout.
 * setupWithViewPager creates one tab per fragment, and each tab then gets a custom view from
 * layout_invest_tab_item with its title from trade_detail_menu_title. updateTabView marks the
 * selected tab by showing its icon and changing its text colour. It runs once by hand for the
 * first tab and afterwards through tabSelectListener.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.fragment.InvestDetailFragment;
import com.dalderix.lwl.fragment.RechargeRecordFragment;
import com.dalderix.lwl.fragment.WithdrawalRecordFragment;
import com.dalderix.lwl.utils.ValuesUtil;
import com.dalderix.lwl.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细: invest (type 1), recharge (2) and withdrawal (3) records as three tabs.
 */
public class TradeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * List order sets page order: index i pairs with tabTitles[i] and with the i-th tab.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private String[] tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Reselecting a tab changes nothing.
     */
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
        }
    };

    /**
     * v must hold a tab_title TextView and a tab_icon ImageView, as the inflated tab item layout
     * does.
     */
    private void updateTabView(View v, boolean isSelected) {
        TextView textView = (TextView) v.findViewById(R.id.tab_title);
        ImageView imageView = (ImageView) v.findViewById(R.id.tab_icon);
        imageView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        textView.setTextColor(ValuesUtil.getColor(isSelected ? R.color.menu_tab_title_selected : R.color.menu_tab_title));
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        fragments.add(new InvestDetailFragment());
        fragments.add(new RechargeRecordFragment());
        fragments.add(new WithdrawalRecordFragment());
        tabTitles = getResources().getStringArray(R.array.trade_detail_menu_title);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps both other pages alive beside the shown one, so all three fragments
        // stay created.
        viewPager.setOffscreenPageLimit(2);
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
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are set only
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        // The loop runs over tabTitles, so trade_detail_menu_title needs one entry for each
        // fragment.
        for (int i = 0; i < tabTitles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_invest_tab_item, null);
            ((TextView) view.findViewById(R.id.tab_title)).setText(tabTitles[i]);
            // The pager starts on page 0, so only the first tab is drawn as selected.
            updateTabView(view, i == 0);
            tabLayout.getTabAt(i).setCustomView(view);
        }
        // Added after the custom views exist, since every later selection change updates them.
        tabLayout.addOnTabSelectedListener(tabSelectListener);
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
        setContentView(R.layout.activity_trade_detail);
        setDefaultStatusBarTint();

        initViews();
    }
}
