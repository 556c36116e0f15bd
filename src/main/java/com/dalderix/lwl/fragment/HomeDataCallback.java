/*
 * Ends the home scroll view's pull-to-refresh state whether the home data request succeeds or
 * fails. On success it also parses the body into a HomeBean and hands it to bindHomeData.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.bean.HomeBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class HomeDataCallback extends StringCallback {

  final HomeFragment fragment;

  HomeDataCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public void handleHomeDataResponse(String response, int id) {
    // This runs before parsing, so the indicator is already stopped even if fromJson throws.
    fragment.refreshScrollView.onRefreshComplete();
    HomeBean bean = new Gson().fromJson(response, HomeBean.class);
    fragment.bindHomeData(bean);
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    fragment.refreshScrollView.onRefreshComplete();
  }

  @Override
  public void onResponse(String response, int id) {
    handleHomeDataResponse(response, id);
  }
}
