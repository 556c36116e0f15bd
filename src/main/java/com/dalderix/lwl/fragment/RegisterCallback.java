/*
 * Handles the registration response. It always dismisses the loading dialog first. On status 1 it
 * stores the phone and password, saves the registration info and opens real-name authentication
 * before finishing the activity. Any other status shows the server's message, and a network
 * failure shows the network-error toast.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.RegisterBean;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class RegisterCallback extends StringCallback {

  final RegisterFragment fragment;
  /**
   * The phone and password are kept from the request so they are stored only once the server
   * reports success.
   */
  final long phone;
  final String pwd;

  RegisterCallback(RegisterFragment fragment, long phone, String pwd) {
    this.fragment = fragment;
    this.phone = phone;
    this.pwd = pwd;
  }

  public void handleRegisterResponse(String response, int id) {
    fragment.dismissDialog(fragment.loadingDialog);
    RegisterBean bean = new Gson().fromJson(response, RegisterBean.class);
    if (bean.getStatus() == 1) {
      PreferenceUtil.getInstance().putValue("_phone", phone);
      PreferenceUtil.getInstance().putValue("_pwd", pwd);
      // saveRegisterInfo is a static helper on RegisterFragment, so the fragment is passed to it
      // explicitly.
      RegisterFragment.saveRegisterInfo(fragment, bean);

      // After registering, the flow goes to real-name authentication rather than to gesture
      // creation as it does after login.
      UIHelper.startRealnameAuth(fragment.context);
      fragment.finishActivity();
    } else {
      ToastUtil.makeText(fragment.context, bean.getMessage());
    }
  }

  @Override
  public void onError(Call call, Exception ex, int id) {
    fragment.dismissDialog(fragment.loadingDialog);
    ToastUtil.makeText(fragment.context, R.string.check_netword_error);
  }

  @Override
  public void onResponse(String response, int id) {
    handleRegisterResponse(response, id);
  }
}
