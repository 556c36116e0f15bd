/*
 * Refreshes MyFragment's user info. When the request came from a pull, it ends the
 * pull-to-refresh, then saves and shows the parsed UserInfo. Errors only end the refresh.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.bean.UserInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class UserInfoCallback extends StringCallback {

  final MyFragment fragment;
  /**
   * When false, scrollLayout is left untouched on both success and error.
   */
  final boolean isPullRefresh;

  UserInfoCallback(MyFragment fragment, boolean isPullRefresh) {
    this.fragment = fragment;
    this.isPullRefresh = isPullRefresh;
  }

  public void handleUserInfoResponse(String response, int id) {
    if (isPullRefresh) {
      fragment.scrollLayout.onRefreshComplete();
    }
    UserInfo bean = new Gson().fromJson(response, UserInfo.class);
    // A null bean skips both saving and showing, so the previously saved info stays on screen.
    if (bean != null) {
      fragment.saveUserInfo(bean);
      fragment.showUserInfo();
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    if (isPullRefresh) {
      fragment.scrollLayout.onRefreshComplete();
    }
  }

  @Override
  public void onResponse(String response, int id) {
    handleUserInfoResponse(response, id);
  }
}
