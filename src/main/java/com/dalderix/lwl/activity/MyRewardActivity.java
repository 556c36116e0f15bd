/*
 * Shows the current user's rewards in a single, static list. The XRecyclerView gets a vertical
 * divider, an empty view and the MyRewardAdapter, with both pull-to-refresh and load-more turned
 * off. As a result, the one Api.getMyPrize request made in onCreate, keyed by the "_uid"
 * preference value, is the only load. RewardListCallback receives this activity to handle the
 * reply.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.MyRewardAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.widget.DividerItemDecoration;
import com.dalderix.lwl.widget.HeadView;
import com.lwl.xrecyclerview.XRecyclerView;

/**
 * 我的奖励
 */
public class MyRewardActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    View contentView;

    private XRecyclerView recyclerView;
    MyRewardAdapter rewardAdapter;

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        loadingView = findViewById(R.id.layout_loading_progress);
        contentView = findViewById(R.id.layout_content);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        View emptyView = findViewById(R.id.empty_view);
        // The empty view replaces the list while the adapter holds no items.
        recyclerView.setEmptyView(emptyView);
        // Both gestures are disabled and no loading listener is set, so the list cannot be
        // reloaded from this screen.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        rewardAdapter = new MyRewardAdapter(activity);
        recyclerView.setAdapter(rewardAdapter);
    }

    private void loadRewards() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.getMyPrize(uid, new RewardListCallback(this));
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
        setContentView(R.layout.activity_my_reward);
        setDefaultStatusBarTint();

        initView();
        // initView must run first so the adapter exists when the request's callback arrives.
        loadRewards();
    }
}
