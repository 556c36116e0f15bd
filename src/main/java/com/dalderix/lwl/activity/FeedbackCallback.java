/*
 * Handles the reply to a feedback submission from FeedbackActivity. The progress dialog is
 * dismissed first on every path. Status 1 shows a success toast and clears the feedback field. Any
 * other status shows the server message and keeps the typed text, and a network failure shows the
 * error toast.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.BaseBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class FeedbackCallback extends StringCallback {

    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissDialog(activity.progressDialog);
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissDialog(activity.progressDialog);
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        if (baseBean.getStatus() == 1) {
            ToastUtil.makeText(activity.activity, "提交成功");
            activity.feedbackEdit.setText("");
        } else {
            ToastUtil.makeText(activity.activity, baseBean.getMessage());
        }
    }
}
