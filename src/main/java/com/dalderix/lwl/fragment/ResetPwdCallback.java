/*
 * Handles the reset-password response for ForgetPwdFragment. On success it re-enables the confirm
 * button and dismisses the loading dialog. It then shows a fixed success toast and goes back on
 * status 1, or shows the server's message otherwise. A network failure dismisses the dialog and
 * shows the network-error toast.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.RetrievePwdBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ResetPwdCallback extends StringCallback {

  final ForgetPwdFragment fragment;

  ResetPwdCallback(ForgetPwdFragment fragment) {
    this.fragment = fragment;
  }

  public void handleResetPwdResponse(String response, int id) {
    // The button is re-enabled before parsing, so it works again whatever status comes back.
    Tools.setViewAbleClick(fragment.confirmButton, true);
    fragment.dismissDialog(fragment.loadingDialog);
    RetrievePwdBean bean = new Gson().fromJson(response, RetrievePwdBean.class);
    if (bean.getStatus() == 1) {
      ToastUtil.makeText(fragment.context, "密码已经修改成功，请登录!");
      fragment.goBack();
    } else {
      ToastUtil.makeText(fragment.context, bean.getMessage());
    }
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    fragment.dismissDialog(fragment.loadingDialog);
    ToastUtil.makeText(fragment.context, R.string.check_netword_error);
  }

  @Override
  public void onResponse(String response, int id) {
    handleResetPwdResponse(response, id);
  }
}
