/*
 * Handles the login response. It always dismisses the progress dialog first. On status 1 it stores
 * the phone and password in preferences, saves the returned user info, opens gesture creation and
 * finishes the activity. Any other status shows the server's message, and a network failure shows
 * the network-error toast.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.LoginBean;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class LoginCallback extends StringCallback {

  final LoginFragment fragment;
  /**
   * The phone and password are captured when the request is built, so they are written to
   * preferences only after the server accepts them.
   */
  final long phone;
  final String pwd;

  LoginCallback(LoginFragment fragment, long phone, String pwd) {
    this.fragment = fragment;
    this.phone = phone;
    this.pwd = pwd;
  }

  public void handleLoginResponse(String response, int id) {
    fragment.dismissDialog(fragment.progressDialog);
    LoginBean bean = new Gson().fromJson(response, LoginBean.class);
    // Status 1 is the only success value; every other status falls through to the message toast.
    if (bean.getStatus() == 1) {
      PreferenceUtil.getInstance().putValue("_phone", phone);
      PreferenceUtil.getInstance().putValue("_pwd", pwd);
      fragment.saveUserInfo(bean);

      UIHelper.startCreateGesture(fragment.context);
      fragment.finishActivity();
    } else {
      ToastUtil.makeText(fragment.context, bean.getMessage());
    }
  }

  @Override
  public void onError(Call call, Exception ex, int id) {
    fragment.dismissDialog(fragment.progressDialog);
    ToastUtil.makeText(fragment.context, R.string.check_netword_error);
  }

  @Override
  public void onResponse(String response, int id) {
    handleLoginResponse(response, id);
  }
}
