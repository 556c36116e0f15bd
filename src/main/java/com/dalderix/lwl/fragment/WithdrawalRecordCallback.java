/*
 * Handles one page of WithdrawalRecordFragment's records. A success advances the fragment's page,
 * adds the parsed records to its adapter and sets whether more can load. An error only ends the
 * load-more state. showLoading is true only for the first request, whose progress view is swapped
 * for the content after either outcome.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.bean.WithdrawalRecordBean;
import com.dalderix.lwl.bean.WithdrawalRecordListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class WithdrawalRecordCallback extends StringCallback {
    final WithdrawalRecordFragment fragment;
    final boolean showLoading;

    WithdrawalRecordCallback(WithdrawalRecordFragment fragment, boolean showLoading) {
        super();
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onResponse(String response, int id) {
        if (showLoading) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.contentView.setVisibility(View.VISIBLE);
        }
        // Counted before parsing, so the next request asks for the following page; errors leave it
        // unchanged.
        fragment.page++;
        WithdrawalRecordListBean listBean = new Gson().fromJson(response, WithdrawalRecordListBean.class);
        // Gson yields null for an empty body; then the adapter and the load-more state are left as
        // they were, though page has already advanced.
        if (listBean != null) {
            List<WithdrawalRecordBean> recordList = listBean.getList();
            fragment.adapter.addData(recordList);
            // 10 or more records keeps loading more on; fewer, e.g. 4, is treated as the last
            // page.
            if (listBean.getList() != null && listBean.getList().size() >= 10) {
                fragment.recyclerView.setLoadingMoreEnabled(true);
            } else {
                fragment.recyclerView.setLoadingMoreEnabled(false);
            }
        }
    }
    @Override
    public void onError(Call call, Exception e, int id) {
        if (showLoading) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.contentView.setVisibility(View.VISIBLE);
        }
        fragment.recyclerView.loadMoreComplete();
    }
}
