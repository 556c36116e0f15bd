/*
 * Handles the reply to a real-name authentication request for its activity. Both the success and
 * the error path first close the activity's loading dialog. A JSON reply with status 1 is handed
 * to the activity to start payment. Any other status shows the server's message as a toast.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.RealnameAuthBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class RealnameAuthCallback extends StringCallback {
    final RealnameAuthActivity activity;

    RealnameAuthCallback(RealnameAuthActivity activity) {
        this.activity = activity;
    }

    public void handleAuthResponse(String response, int id) {
        activity.dismissDialog(activity.loadingDialog);
        // The whole body is parsed with Gson into the bean; status and message both come from it.
        RealnameAuthBean bean = new Gson().fromJson(response, RealnameAuthBean.class);
        if (bean.getStatus() == 1) {
            activity.startPellavioPay(bean);
        } else {
            ToastUtil.makeText(activity.activity, bean.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissDialog(activity.loadingDialog);
        // Network failures show a fixed string resource, not the exception text.
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleAuthResponse(response, id);
    }
}
