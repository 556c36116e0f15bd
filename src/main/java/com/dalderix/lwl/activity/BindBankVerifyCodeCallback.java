/*
 * Handles the reply to a request for a bank-binding SMS verification code. Only the failure paths
 * act. A network error, or a parsed reply whose status is not 1, shows a toast and calls
 * stopCountdown on the activity. A reply with status 1 changes nothing here.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.VerifyCodeBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class BindBankVerifyCodeCallback extends StringCallback {

    final BindBankActivity activity;

    BindBankVerifyCodeCallback(BindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
        activity.stopCountdown();
    }

    @Override
    public void onResponse(String response, int id) {
        VerifyCodeBean verifyCodeBean = new Gson().fromJson(response, VerifyCodeBean.class);
        if (verifyCodeBean.getStatus() != 1) {
            ToastUtil.makeText(activity.activity, verifyCodeBean.getMessage());
            activity.stopCountdown();
        }
    }
}
