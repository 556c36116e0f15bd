/*
 * Handles one page of recharge records for RechargeRecordFragment. On success it may swap the
 * loading view for the content, then advances page and appends the parsed records. Load-more stays
 * on only when ten or more came back. Errors restore the same views and end the load-more state.
 */
package com.dalderix.lwl.fragment;

import android.view.View;

import com.dalderix.lwl.bean.RechargeRecordBean;
import com.dalderix.lwl.bean.RechargeRecordListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class RechargeRecordCallback extends StringCallback {

  final RechargeRecordFragment fragment;
  /**
   * When true, both the success and error paths hide loadingView and show contentView.
   */
  final boolean showLoading;

  RechargeRecordCallback(RechargeRecordFragment fragment, boolean showLoading) {
    this.fragment = fragment;
    this.showLoading = showLoading;
  }

  public void handleRechargeRecordResponse(String response, int id) {
    if (showLoading) {
      fragment.loadingView.setVisibility(View.GONE);
      fragment.contentView.setVisibility(View.VISIBLE);
    }
    // page is advanced before parsing, even if the body yields no records.
    fragment.page += 1;
    RechargeRecordListBean bean = new Gson().fromJson(response, RechargeRecordListBean.class);
    // A null bean skips appending and leaves load-more unchanged, though page has already
    // advanced.
    if (bean != null) {
      List<RechargeRecordBean> list = bean.getList();
      fragment.adapter.appendItems(list);
      // For example, 10 records keep load-more on, and 4 records or a null list turn it off.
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
    handleRechargeRecordResponse(response, id);
  }
}
