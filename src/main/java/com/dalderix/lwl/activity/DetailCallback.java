/*
 * Fills DetailActivity's account-detail screen from a server reply. Both outcomes hide the loading
 * layout. A failure shows only the empty view. A reply shows the content and writes six amounts,
 * each formatted by Tools.uiMoneyText, into their text views. The total is shown bare, and the
 * other five get a currency suffix appended.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.dalderix.lwl.bean.MyDetailBean;
import com.dalderix.lwl.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class DetailCallback extends StringCallback {

    final DetailActivity activity;

    DetailCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // All three visibilities are set on each path, so the screen ends in exactly one state
        // whatever state it started in.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        MyDetailBean myDetailBean = new Gson().fromJson(response, MyDetailBean.class);
        activity.totalText.setText(Tools.uiMoneyText(myDetailBean.getTotal()));
        activity.balanceText.setText(Tools.uiMoneyText(myDetailBean.getBanlance()) + "元");
        activity.principalText.setText(Tools.uiMoneyText(myDetailBean.getDsbj()) + "元");
        activity.incomeText.setText(Tools.uiMoneyText(myDetailBean.getDssy()) + "元");
        activity.frozenText.setText(Tools.uiMoneyText(myDetailBean.getDjmoney()) + "元");
        activity.experienceText.setText(Tools.uiMoneyText(myDetailBean.getHas_tyj()) + "元");
    }
}
