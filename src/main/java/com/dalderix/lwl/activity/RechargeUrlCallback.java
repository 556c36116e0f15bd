/*
 * Treats the raw reply body as the address of a recharge page. The loading dialog is closed first.
 * An empty body shows a recharge error toast; otherwise a web screen opens, titled with the
 * recharge string and pointed at that body.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class RechargeUrlCallback extends StringCallback {
    final RechargeActivity activity;

    RechargeUrlCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public void handleRechargeUrlResponse(String response, int id) {
        // Closing the dialog before branching means both outcomes, and the error callback, leave
        // no spinner behind.
        activity.dismissDialog(activity.loadingDialog);
        if (Tools.isEmpty(response)) {
            ToastUtil.makeText(activity.activity, R.string.recharge_error);
        } else {
            String title = activity.activity.getString(R.string.recharge);
            UIHelper.startWeb(activity.activity, title, response, 1);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissDialog(activity.loadingDialog);
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleRechargeUrlResponse(response, id);
    }
}
