/*
 * Handles one page of the investment-detail list for InvestDetailFragment. On success it may swap
 * the loading view for the content, then advances pageIndex and appends the parsed items to the
 * adapter. It turns load-more on only when a full page came back. On error it restores the same
 * views and ends the load-more state.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.bean.InvestDetailBean;
import com.dalderix.lwl.bean.InvestDetailListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class InvestDetailCallback extends StringCallback {

  final InvestDetailFragment fragment;
  /**
   * When true, both the success and error paths hide loadingView and show contentView; when false,
   * those views are left as they are.
   */
  final boolean showLoading;

  InvestDetailCallback(InvestDetailFragment fragment, boolean showLoading) {
    this.fragment = fragment;
    this.showLoading = showLoading;
  }

  public void handleInvestDetailResponse(String response, int id) {
    if (showLoading) {
      fragment.loadingView.setVisibility(View.GONE);
      fragment.contentView.setVisibility(View.VISIBLE);
    }
    // pageIndex advances before parsing, even when the page turns out empty or null, so the next
    // request asks for the following index.
    fragment.pageIndex += 1;
    InvestDetailListBean bean = new Gson().fromJson(response, InvestDetailListBean.class);
    if (bean != null) {
      List<InvestDetailBean> list = bean.getList();
      fragment.adapter.appendItems(list);
      // Ten items count as a full page. For example, 10 or more keeps load-more on, while 9 items
      // or a null list turn it off.
      if (bean.getList() != null && bean.getList().size() >= 10) {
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

  @Override
  public void onResponse(String response, int id) {
    handleInvestDetailResponse(response, id);
  }
}
