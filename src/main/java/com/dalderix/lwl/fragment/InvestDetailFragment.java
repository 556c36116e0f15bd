/*
 * Lists the logged-in user's transaction records in a vertical XRecyclerView that can load more
 * but has pull-to-refresh switched off. onCreateView requests the first page, and each load-more
 * request goes through loadRecords as well. loadRecords reads the user id saved under "_uid" and
 * hands the result to InvestDetailCallback, together with whether this is the first page.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.InvestDetailAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.lwl.xrecyclerview.XRecyclerView;

public class InvestDetailFragment extends BaseFragment implements com.lwl.xrecyclerview.LoadingListener {

    XRecyclerView recyclerView;
    InvestDetailAdapter adapter;

    View loadingView;
    View contentView;

    /**
     * Sent as the page number on every request; nothing in this class changes it.
     */
    int pageIndex = 0;

    private void initViews(View view) {
        loadingView = view.findViewById(R.id.layout_loading_progress);
        contentView = view.findViewById(R.id.layout_content);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        View emptyView = view.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);
        // With pull refresh disabled, the list does not trigger onRefresh, which is why that
        // method is empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new InvestDetailAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void loadRecords(final boolean isFirstPage) {
        // isFirstPage is only passed on to the callback; the request itself is the same for the
        // first load and for load more.
        Api.transactions(PreferenceUtil.getInstance().getIntValue("_uid"),
                1, pageIndex, new InvestDetailCallback(this, isFirstPage));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invest_detail, container, false);
        initViews(view);
        loadRecords(true);
        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadRecords(false);
    }

}
