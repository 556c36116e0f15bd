/*
 * Handles the referral-code request for RecommendPoliteActivity. A network error or a status other
 * than 1 hides the loading and content views and shows the empty view with a toast. Success shows
 * the content, stores and shows the code, and loads the picture with Glide.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.PoliteBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Shows the user's referral code and picture; a failure leaves only the empty view.
 */
class RecommendPoliteCallback extends StringCallback {

    final RecommendPoliteActivity activity;

    RecommendPoliteCallback(RecommendPoliteActivity activity) {
        this.activity = activity;
    }

    private void showEmpty() {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        showEmpty();
        ToastUtil.makeText(activity.activity, R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        // Gson builds the bean from the raw JSON; a status of 1 is the only one treated as
        // success.
        PoliteBean bean = new Gson().fromJson(response, PoliteBean.class);
        if (bean.getStatus() != 1) {
            showEmpty();
            ToastUtil.makeText(activity.activity, bean.getMessage());
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        // Stored on the activity as well as shown, so the activity can use the code itself.
        activity.code = String.valueOf(bean.getExpand_num());
        activity.codeText.setText(activity.code);
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(bean.getImg()).into(activity.picView);
    }
}
