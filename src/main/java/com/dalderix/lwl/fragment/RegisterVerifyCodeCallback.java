/*
 * Handles the request that sends a registration verification code. A status of 1 needs no action.
 * Any other status, or a network error, shows a toast and stops the fragment's countdown.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.VerifyCodeBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class RegisterVerifyCodeCallback extends StringCallback {

  final RegisterFragment fragment;

  RegisterVerifyCodeCallback(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public void handleVerifyCodeResponse(String response, int id) {
    VerifyCodeBean bean = new Gson().fromJson(response, VerifyCodeBean.class);
    // Only failure is acted on; with status 1 the countdown keeps running.
    if (bean.getStatus() != 1) {
      ToastUtil.makeText(fragment.context, bean.getMessage());
      fragment.stopCountdown();
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    ToastUtil.makeText(fragment.context, R.string.check_netword_error);
    fragment.stopCountdown();
  }

  @Override
  public void onResponse(String response, int id) {
    handleVerifyCodeResponse(response, id);
  }
}
