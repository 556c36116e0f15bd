/*
 * Handles the server reply to a bank-card binding request from BindBankActivity. Both outcomes
 * first dismiss the activity's loading dialog. A transport failure shows a network-error toast. A
 * reply with status 1 stores the selected bank name and card number in preferences, returns
 * RESULT_OK and closes the activity, while any other status shows the server's message and leaves
 * the activity open.
 */
package com.dalderix.lwl.activity;

import android.app.Activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.BaseBean;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class BindBankCallback extends StringCallback {

    final BindBankActivity activity;
    /**
     * Card number as it was submitted; on success this copy is saved instead of one read back from
     * the activity.
     */
    final String bankCardNumber;

    BindBankCallback(BindBankActivity activity, String bankCardNumber) {
        this.activity = activity;
        this.bankCardNumber = bankCardNumber;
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
            PreferenceUtil.getInstance().putValue("_bank_name", activity.selectedBankName);
            PreferenceUtil.getInstance().putValue("_bank_card", bankCardNumber);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtil.makeText(activity.activity, baseBean.getMessage());
        }
    }
}
