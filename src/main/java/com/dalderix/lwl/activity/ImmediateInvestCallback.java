/*
 * Loads the investment info shown by ImmediateInvestActivity. Both outcomes hide the loading view.
 * A failure shows only the empty view. A reply shows the content, stores the parsed bean in the
 * activity's immediateBean and hands it to showInvestInfo.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.dalderix.lwl.bean.ImmediateIBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ImmediateInvestCallback extends StringCallback {

    final ImmediateInvestActivity activity;

    ImmediateInvestCallback(ImmediateInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        ImmediateIBean immediateIBean = new Gson().fromJson(response, ImmediateIBean.class);
        // Gson returns null for an empty reply. In that case the content stays visible,
        // immediateBean keeps its previous value and nothing new is drawn.
        if (immediateIBean != null) {
            activity.immediateBean = immediateIBean;
            activity.showInvestInfo(immediateIBean);
        }
    }
}
