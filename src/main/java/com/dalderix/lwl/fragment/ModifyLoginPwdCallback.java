/*
 * Handles the change-login-password response. After dismissing the loading dialog, status 1
 * replaces the stored password with the new one, shows a success toast and goes back. Any other
 * status shows the server's message, and a network failure shows the network-error toast.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.ModifyPwdBean;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ModifyLoginPwdCallback extends StringCallback {

  final ModifyLoginPwdFragment fragment;
  final String newPwd;

  /**
   * newPwd is held until the response arrives, so preferences change only after the server
   * confirms the change.
   */
  ModifyLoginPwdCallback(ModifyLoginPwdFragment fragment, String newPwd) {
    this.fragment = fragment;
    this.newPwd = newPwd;
  }

  public void handleModifyPwdResponse(String response, int id) {
    fragment.dismissDialog(fragment.loadingDialog);
    ModifyPwdBean bean = new Gson().fromJson(response, ModifyPwdBean.class);
    if (bean.getStatus() == 1) {
      // Only the value under _pwd is replaced; the phone stored under _phone is left as it is.
      PreferenceUtil.getInstance().putValue("_pwd", newPwd);
      ToastUtil.makeText(fragment.context, R.string.modify_success);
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
    handleModifyPwdResponse(response, id);
  }
}
