/*
 * Shows the reward list when its request ends. Success and error both hide the loading view and
 * reveal the content area. On success, the parsed items are appended to the reward adapter.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.dalderix.lwl.bean.MyRewardBean;
import com.dalderix.lwl.bean.MyRewardListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class RewardListCallback extends StringCallback {
    final MyRewardActivity activity;

    RewardListCallback(MyRewardActivity activity) {
        this.activity = activity;
    }

    public void showRewardList(String response, int id) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        MyRewardListBean listBean = new Gson().fromJson(response, MyRewardListBean.class);
        // Only a null parse result is skipped; the inner list is passed to appendItems as it is.
        if (listBean != null) {
            List<MyRewardBean> list = listBean.getList();
            activity.rewardAdapter.appendItems(list);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Errors reveal the content with whatever the adapter already held, and no message is
        // shown.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String response, int id) {
        showRewardList(response, id);
    }
}
