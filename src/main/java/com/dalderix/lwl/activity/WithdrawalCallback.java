/*
 * Handles the reply to a withdrawal request from WithdrawalActivity. The loading dialog is
 * dismissed on every path. Status 1 shows a success toast, opens the main screen with
 * UIHelper.startMain and argument 3, and finishes this activity. Any other status shows the
 * server's message and leaves the form open, and a network failure shows the error toast.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.BaseBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class WithdrawalCallback extends StringCallback {

    final WithdrawalActivity activity;

    WithdrawalCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissDialog(activity.loadingDialog);
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissDialog(activity.loadingDialog);
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        if (baseBean.getStatus() == 1) {
            ToastUtil.makeText(activity.activity, R.string.withdrawal_success);
            UIHelper.startMain(activity.activity, 3);
            activity.finish();
        } else {
            ToastUtil.makeText(activity.activity, baseBean.getMessage());
        }
    }
}
