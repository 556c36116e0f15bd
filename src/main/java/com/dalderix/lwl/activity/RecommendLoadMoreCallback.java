/*
 * Appends the next page of recommended customers when a load-more request returns. It advances the
 * activity's page counter, which the refresh callback resets to 1.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.bean.MyRecommendBean;
import com.dalderix.lwl.bean.MyRecommendListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class RecommendLoadMoreCallback extends StringCallback {
    final MyRecommendActivity activity;

    RecommendLoadMoreCallback(MyRecommendActivity activity) {
        this.activity = activity;
    }

    public void loadMoreList(String response, int id) {
        activity. recyclerView.loadMoreComplete();
        // The counter moves before parsing, so it advances even when the reply holds no items.
        activity.page++;
        MyRecommendListBean listBean = new Gson().fromJson(response, MyRecommendListBean.class);
        List<MyRecommendBean> list = listBean.getMycustomer();
        // An empty or missing page returns early and leaves the load-more setting as it was.
        if (list == null || list.isEmpty()) {
            return;
        }
        activity.recommendAdapter.appendItems(list);
        // A page shorter than 20 is taken as the last one. For example, 12 items disables further
        // loading, while exactly 20 keeps it on.
        if (list.size() < 20) {
            activity.recyclerView.setLoadingMoreEnabled(false);
        } else {
            activity.recyclerView.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // On failure only the load-more footer is closed, and page is not advanced.
        activity. recyclerView.loadMoreComplete();
    }

    @Override
    public void onResponse(String response, int id) {
        loadMoreList(response, id);
    }
}
