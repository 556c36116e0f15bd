/*
 * Lists the signed-in user's withdrawal records page by page. The first load runs in onCreateView
 * with the full-screen loading view, and each scroll to the end loads again without it.
 * WithdrawalRecordCallback fills the adapter, advances page and toggles load-more, so these
 * package-visible fields are state the two classes share.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.WithdrawalRecordAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.lwl.xrecyclerview.XRecyclerView;

/**
 * 提现记录
 */
public class WithdrawalRecordFragment extends BaseFragment implements com.lwl.xrecyclerview.LoadingListener {
    WithdrawalRecordAdapter adapter;
    View loadingView;
    View contentView;
    XRecyclerView recyclerView;
    /**
     * Zero-based page to request next. Only the callback increments it, after a successful reply,
     * so a failed load is retried for the same page.
     */
    int page = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_withdrawal_record, container, false);
        initViews(view);
        loadRecords(true);
        return view;
    }

    private void initViews(View view) {
        loadingView = view.findViewById(R.id.layout_loading_progress);
        contentView = view.findViewById(R.id.layout_content);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is off, so the empty onRefresh is never needed.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new WithdrawalRecordAdapter(context);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // No loading view for later pages; the list's own load-more indicator covers them.
        loadRecords(false);
    }

    private void loadRecords(boolean showLoading) {
        // RegisterFragment stores this id under "_uid" after registering.
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        //类型3为提现
        Api.transactions(uid, 3, page, new WithdrawalRecordCallback(this, showLoading));
    }
}
