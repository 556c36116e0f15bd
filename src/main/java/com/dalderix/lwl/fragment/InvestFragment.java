/*
 * Shows the investment list in an XRecyclerView with pull-down refresh, load more and a tappable
 * empty view. Three request paths share Api.invests and differ only by page and callback. The
 * first load and the empty-view retry use pageIndex with InvestFirstPageCallback. Refresh always
 * asks for page 0 with InvestRefreshCallback, and load more uses pageIndex with
 * InvestLoadMoreCallback.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.InvestAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.widget.HeadView;
import com.lwl.xrecyclerview.XRecyclerView;

public class InvestFragment extends BaseFragment implements View.OnClickListener, com.lwl.xrecyclerview.LoadingListener {

    XRecyclerView recyclerView;
    InvestAdapter adapter;

    View loadingView;
    View contentView;
    TextView emptyHintView;

    /**
     * Starts at 0 and nothing here advances it, so the first load, the retry and load more all
     * request the page it holds.
     */
    int pageIndex = 0;

    private void initViews(View view) {
        HeadView headView = (HeadView) view.findViewById(R.id.headView);
        headView.adjustToParent();
        loadingView = view.findViewById(R.id.layout_loading_progress);
        contentView = view.findViewById(R.id.layout_content);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        View emptyView = view.findViewById(R.id.empty_view);
        emptyHintView = (TextView) view.findViewById(R.id.empty_hint);
        recyclerView.setEmptyView(emptyView);
        // Tapping the empty view retries the first load through onClick.
        emptyView.setOnClickListener(this);
        adapter = new InvestAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
    }

    private void loadData() {
        Api.invests(pageIndex, new InvestFirstPageCallback(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invest, container, false);
        initViews(view);
        loadData();
        return view;
    }

    @Override
    public void onRefresh() {
        // Always requests page 0 whatever pageIndex holds, so a refresh restarts from the top of
        // the list.
        Api.invests(0, new InvestRefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        Api.invests(pageIndex, new InvestLoadMoreCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                loadData();
                break;
        }
    }

}
