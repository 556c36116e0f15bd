/*
 * Handles one page of BackStandardFragment's list reply. On success it advances the fragment's
 * page counter, appends the parsed items to its adapter and turns loading more on or off. On
 * failure it only ends the load-more state. showLoading marks the first load, whose full-screen
 * progress view gives way to the content in both cases.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.bean.BackStandarListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class BackStandardListCallback extends StringCallback {
    final BackStandardFragment fragment;
    final boolean showLoading;

    BackStandardListCallback(BackStandardFragment fragment, boolean showLoading) {
        super();
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onResponse(String response, int id) {
        if (showLoading) {
            fragment.loadingProgressView.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
        }
        // The page advances before parsing, and only here, so after a failed request the next
        // attempt asks for the same page.
        fragment.page++;
        BackStandarListBean listBean = new Gson().fromJson(response, BackStandarListBean.class);
        fragment.adapter.addItems(listBean.getList());
        // A reply of 10 or more items may be a full page, so loading more stays on; 7 items, for
        // example, marks the last page.
        if (listBean.getList() != null && listBean.getList().size() >= 10) {
            fragment.recyclerView.setLoadingMoreEnabled(true);
        } else {
            fragment.recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (showLoading) {
            fragment.loadingProgressView.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
        }
        fragment.recyclerView.loadMoreComplete();
    }
}
