/*
 * Handles the reply to an investment submission from ImmediateInvestActivity. The loading dialog
 * is dismissed on every path. Status 1 shows a success toast, opens the main screen through
 * UIHelper.startMain with argument 3 and finishes this activity. Any other status shows the
 * server's message and keeps the activity open, and a network failure shows the error toast.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.InvestMoneyBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ImmediateInvestSubmitCallback extends StringCallback {

    final ImmediateInvestActivity activity;

    ImmediateInvestSubmitCallback(ImmediateInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
        activity.dismissDialog(activity.loadingDialog);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissDialog(activity.loadingDialog);
        InvestMoneyBean investMoneyBean = new Gson().fromJson(response, InvestMoneyBean.class);
        if (investMoneyBean.getStatus() == 1) {
            ToastUtil.makeText(activity.activity, R.string.invest_success);
            UIHelper.startMain(activity.activity, 3);
            activity.finish();
        } else {
            ToastUtil.makeText(activity.activity, investMoneyBean.getMessage());
        }
    }
}
