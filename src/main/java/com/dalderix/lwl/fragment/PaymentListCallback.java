/*
 * Handles one page of the payment list for PaymentFragment. On success it may swap the loading
 * view for the content, then advances page and appends the parsed items. Load-more is enabled only
 * for a page of ten or more. Errors restore the same views and end the load-more state.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.bean.PaymentListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class PaymentListCallback extends StringCallback {

  final PaymentFragment fragment;
  /**
   * When true, both the success and error paths hide loadingView and show contentView.
   */
  final boolean showLoading;

  PaymentListCallback(PaymentFragment fragment, boolean showLoading) {
    this.fragment = fragment;
    this.showLoading = showLoading;
  }

  public void handlePaymentListResponse(String response, int id) {
    if (showLoading) {
      fragment.loadingView.setVisibility(View.GONE);
      fragment.contentView.setVisibility(View.VISIBLE);
    }
    // page advances before parsing, whether or not any items come back.
    fragment.page += 1;
    PaymentListBean bean = new Gson().fromJson(response, PaymentListBean.class);
    // The list is passed to appendItems before its size is checked; the check below only decides
    // load-more.
    fragment.adapter.appendItems(bean.getList());
    // For example, 12 items enable load-more, while 3 items or a null list disable it.
    if (bean.getList() != null && bean.getList().size() >= 10) {
      fragment.recyclerView.setLoadingMoreEnabled(true);
    } else {
      fragment.recyclerView.setLoadingMoreEnabled(false);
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
    handlePaymentListResponse(response, id);
  }
}
