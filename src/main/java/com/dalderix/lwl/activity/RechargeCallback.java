/*
 * Processes the reply to a recharge request for its activity. A reply with status 1 and all five
 * payment fields filled goes to the activity's startPay, and the loading dialog stays open. A
 * missing field, any other status, or a network error closes the dialog and shows a toast.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.RechargeBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class RechargeCallback extends StringCallback {
    final RechargeActivity activity;

    RechargeCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    public void handleRechargeResponse(String response, int id) {
        RechargeBean bean = new Gson().fromJson(response, RechargeBean.class);
        if (bean.getStatus() == 1) {
            // If any one of merchant id, terminal id, sign, request params or url is empty, the
            // reply counts as a recharge error even though the status was 1.
            if (Tools.isArrayEmpty(bean.getMerchant_id(), bean.getTerminal_id(), bean.getSign(), bean.getRequestParams(), bean.getUrl())) {
                activity.dismissDialog(activity.loadingDialog);
                ToastUtil.makeText(activity.activity, R.string.recharge_error);
            } else {
                // The dialog is not dismissed on this path, so closing it is left to what startPay
                // does next.
                activity.startPay(bean);
            }
        } else {
            activity.dismissDialog(activity.loadingDialog);
            ToastUtil.makeText(activity.activity, bean.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissDialog(activity.loadingDialog);
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleRechargeResponse(response, id);
    }
}
