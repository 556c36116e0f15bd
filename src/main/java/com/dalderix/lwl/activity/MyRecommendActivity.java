/*
 * Lists the current user's referred customers in an XRecyclerView with pull-to-refresh and
 * load-more. Every request sends the user id stored under "_uid" to Api.myCustomers. The first
 * load, a refresh and a load-more each pass their own callback class, and each callback is given
 * this activity. A refresh always asks for page 0, while the first load and load-more send the
 * page field, which no method here changes.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.MyRecommendAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.widget.HeadView;
import com.lwl.xrecyclerview.XRecyclerView;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends BaseActivity implements View.OnClickListener, com.lwl.xrecyclerview.LoadingListener {
    View loadingView;
    View contentView;

    XRecyclerView recyclerView;
    MyRecommendAdapter recommendAdapter;
    TextView emptyHint;

    int page = 0;

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        loadingView = findViewById(R.id.layout_loading_progress);
        contentView = findViewById(R.id.layout_content);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        View emptyView = findViewById(R.id.empty_view);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        // The recycler shows this view in place of the list while the adapter is empty.
        recyclerView.setEmptyView(emptyView);
        emptyView.setOnClickListener(this);

        recommendAdapter = new MyRecommendAdapter(activity);
        recyclerView.setAdapter(recommendAdapter);
        // Routes the pull-down gesture to onRefresh and the pull-up gesture to onLoadMore.
        recyclerView.setLoadingListener(this);
    }

    private void loadRecommendList() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.myCustomers(uid, page, new MyRecommendCallback(this));
    }

    @Override
    public void onRefresh() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        // Page 0 is hard-coded here, so a refresh always restarts from the first page whatever the
        // page field holds.
        Api.myCustomers(uid, 0, new RecommendRefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.myCustomers(uid, page, new RecommendLoadMoreCallback(this));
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
        setContentView(R.layout.activity_my_recommend);
        setDefaultStatusBarTint();

        initView();
        // initView runs first so the adapter and views exist before the request's callback can
        // reach them.
        loadRecommendList();
    }
}
