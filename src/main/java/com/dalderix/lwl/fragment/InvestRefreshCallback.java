/*
 * Handles a pull-to-refresh of the investment list. It ends the refresh indicator, resets
 * pageIndex to 1 and replaces the adapter's items with the returned page. It then sets load-more
 * from the page size, using the same ten-item rule as the other pages.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.bean.InvestBean;
import com.dalderix.lwl.bean.InvestListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class InvestRefreshCallback extends StringCallback {

  final InvestFragment fragment;

  InvestRefreshCallback(InvestFragment fragment) {
    this.fragment = fragment;
  }

  public void handleInvestRefreshResponse(String response, int id) {
    fragment.recyclerView.refreshComplete();
    // pageIndex is reset rather than incremented, so the next load-more starts from the same index
    // however many pages were loaded before the refresh.
    fragment.pageIndex = 1;
    InvestListBean listBean = new Gson().fromJson(response, InvestListBean.class);
    List<InvestBean> list = listBean.getList();
    // On an empty result setItems is skipped, so the previous items stay in the adapter.
    if (list == null || list.isEmpty()) {
      return;
    }
    fragment.adapter.setItems(list);
    if (list.size() < 10) {
      fragment.recyclerView.setLoadingMoreEnabled(false);
    } else {
      fragment.recyclerView.setLoadingMoreEnabled(true);
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    fragment.recyclerView.refreshComplete();
  }

  @Override
  public void onResponse(String response, int id) {
    handleInvestRefreshResponse(response, id);
  }
}
