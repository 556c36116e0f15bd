/*
 * Shows three tabbed pages for a loan passed as the serializable "bean" extra: an introduction
 * with images, risk text and the investment records. onCreate calls loadFragments first; it reads
 * the bean, builds the three fragments in tab order and loads the tab titles from resources.
 * initViews then sets the head title, puts a MyAdapter over the same fragment list, links the
 * TabLayout to the pager and installs custom tab views. setTabStyle switches a tab view between
 * the selected and normal look, and an InvestDetailPageListener is registered for tab selection
 * changes.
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
import com.dalderix.lwl.bean.InvestInfoBean;
import com.dalderix.lwl.fragment.InvestRecordFragment;
import com.dalderix.lwl.fragment.ProjectIntroFragment;
import com.dalderix.lwl.fragment.RiskInfoFragment;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.ValuesUtil;
import com.dalderix.lwl.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标内详
 */
public class InvestDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    private TabLayout tabLayout;
    private InvestInfoBean investInfo;

    private MyAdapter pagerAdapter;
    /**
     * The adapter gets this same list by reference, and its order sets the order of the pages and
     * tabs.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    /**
     * Replaced by the resource array in loadFragments; its length decides how many tabs setupTabs
     * fills.
     */
    private String[] tabTitles = new String[3];

    /**
     * A selected tab shows its icon and the selected colour, and a normal tab hides the icon.
     */
    void setTabStyle(View tab, boolean isSelected) {
        TextView tabText = (TextView) tab.findViewById(R.id.tab_title);
        ImageView tabIcon = (ImageView) tab.findViewById(R.id.tab_icon);
        if (isSelected) {
            tabIcon.setVisibility(View.VISIBLE);
            tabText.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title_selected));
        } else {
            tabIcon.setVisibility(View.GONE);
            tabText.setTextColor(ValuesUtil.getColor(R.color.menu_tab_title));
        }
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);
        // The title is set only for a non-empty name; otherwise the head keeps its layout default.
        if(investInfo != null && !Tools.isEmpty(investInfo.getBorrow_name())) {
            headView.setCenterText(investInfo.getBorrow_name());
        }
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        this.viewPager.setOffscreenPageLimit(2);
        this.pagerAdapter = new MyAdapter(this, getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(pagerAdapter);
        // This builds the tabs from the adapter, whose titles are null, so the text comes from the
        // custom views that setupTabs adds next; setupTabs must run after this, because the tabs
        // only exist from here on.
        this.tabLayout.setupWithViewPager(this.viewPager);
        setupTabs();
        this.tabLayout.addOnTabSelectedListener(tabSelectListener);
        // Moves the indicator to the first tab, which matches the pager's first page.
        tabLayout.setScrollPosition(0, 0, true);
    }

    private void loadFragments() {
        // A missing extra leaves investInfo null, and each fragment is then built with null
        // arguments.
        investInfo = (InvestInfoBean) getIntent().getSerializableExtra("bean");
        String intro = investInfo == null ? null : investInfo.getDes();
        String risk = investInfo == null ? null : investInfo.getFenkong();
        List investInfos = investInfo == null ? null : investInfo.getInvestinfo();

        ProjectIntroFragment introFragment = ProjectIntroFragment.newInstance(intro, (investInfo==null) ? null : investInfo.getImageArr());
        RiskInfoFragment riskFragment = RiskInfoFragment.newInstance(risk);
        InvestRecordFragment investFragment = InvestRecordFragment.newInstance(investInfos);

        fragments.add(introFragment);
        fragments.add(riskFragment);
        fragments.add(investFragment);
        // The array may not have more entries than there are fragments, since getTabAt returns
        // null past the last tab.
        tabTitles = ValuesUtil.getArray(R.array.see_action_menu_title, null);
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_invest_tab_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        title.setText(tabTitles[position]);
        // Only the first tab starts with the selected look, because the pager opens on page 0.
        if (position == 0) {
            setTabStyle(view, true);
        } else {
            setTabStyle(view, false);
        }
        return view;
    }

    /**
     * Field initializers run when the activity object is built, before onCreate, so the listener
     * exists when initViews registers it.
     */
    private TabLayout.OnTabSelectedListener tabSelectListener = new InvestDetailPageListener(this);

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
        setContentView(R.layout.activity_invest_detail_info);
        setDefaultStatusBarTint();
        // Has to come before initViews, which reads investInfo, the fragment list and the tab
        // titles that this fills in.
        loadFragments();
        initViews();
    }

    public static class MyAdapter extends FragmentPagerAdapter {

        final InvestDetailInfoActivity activity;
        private List<Fragment> fragmentList;

        public MyAdapter(InvestDetailInfoActivity activity, FragmentManager fm, List<Fragment> fragmentList) {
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
