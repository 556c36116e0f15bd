/*
 * Handles the first page of the investment list. Success and failure both hide the loading view,
 * show the content and set the empty hint, to either the empty-data or the network-error message.
 * On success, pageIndex advances and a non-empty list is added to the adapter. Load-more is
 * enabled only for a page of ten or more.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.InvestBean;
import com.dalderix.lwl.bean.InvestListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class InvestFirstPageCallback extends StringCallback {

  final InvestFragment fragment;

  InvestFirstPageCallback(InvestFragment fragment) {
    this.fragment = fragment;
  }

  public void handleInvestFirstPageResponse(String response, int id) {
    fragment.loadingView.setVisibility(View.GONE);
    fragment.contentView.setVisibility(View.VISIBLE);
    // This is set before the list check, so an empty result shows the empty-data hint in place of
    // any earlier error text.
    fragment.emptyHintView.setText(R.string.empty_data);
    fragment.pageIndex += 1;
    InvestListBean listBean = new Gson().fromJson(response, InvestListBean.class);
    List<InvestBean> list = listBean.getList();
    // An empty or missing list returns here without touching load-more, but pageIndex has already
    // been advanced.
    if (list == null || list.isEmpty()) {
      return;
    }
    fragment.adapter.addItems(list);
    // For example, 7 items disable load-more, and 10 or more enable it.
    if (list.size() < 10) {
      fragment.recyclerView.setLoadingMoreEnabled(false);
    } else {
      fragment.recyclerView.setLoadingMoreEnabled(true);
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    fragment.loadingView.setVisibility(View.GONE);
    fragment.contentView.setVisibility(View.VISIBLE);
    fragment.emptyHintView.setText(R.string.check_netword_error);
  }

  @Override
  public void onResponse(String response, int id) {
    handleInvestFirstPageResponse(response, id);
  }
}
