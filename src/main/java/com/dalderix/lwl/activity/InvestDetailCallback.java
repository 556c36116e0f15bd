/*
 * Loads an investment's detail for InvestDetailActivity. A failure hides the loading and content
 * views and shows the empty view. A reply shows the content, keeps the parsed InvestInfoBean in
 * the activity's investInfo field and renders it with showDetail.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.dalderix.lwl.bean.InvestInfoBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class InvestDetailCallback extends StringCallback {

    final InvestDetailActivity activity;

    InvestDetailCallback(InvestDetailActivity activity) {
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
        InvestInfoBean investInfo = new Gson().fromJson(response, InvestInfoBean.class);
        activity.investInfo = investInfo;
        activity.showDetail(investInfo);
    }
}
