/*
 * Handles a load-more request on the investment list. It always ends the load-more footer first.
 * It then advances pageIndex and adds a non-empty page to the adapter's existing items, keeping
 * load-more on only for a page of ten or more.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.bean.InvestBean;
import com.dalderix.lwl.bean.InvestListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class InvestLoadMoreCallback extends StringCallback {

  final InvestFragment fragment;

  InvestLoadMoreCallback(InvestFragment fragment) {
    this.fragment = fragment;
  }

  public void handleInvestLoadMoreResponse(String response, int id) {
    // The footer is ended before parsing, so it is released whatever the body holds.
    fragment.recyclerView.loadMoreComplete();
    fragment.pageIndex += 1;
    InvestListBean listBean = new Gson().fromJson(response, InvestListBean.class);
    List<InvestBean> list = listBean.getList();
    // An empty page leaves the load-more setting as it was.
    if (list == null || list.isEmpty()) {
      return;
    }
    fragment.adapter.addItems(list);
    if (list.size() < 10) {
      fragment.recyclerView.setLoadingMoreEnabled(false);
    } else {
      fragment.recyclerView.setLoadingMoreEnabled(true);
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    fragment.recyclerView.loadMoreComplete();
  }

  @Override
  public void onResponse(String response, int id) {
    handleInvestLoadMoreResponse(response, id);
  }
}
