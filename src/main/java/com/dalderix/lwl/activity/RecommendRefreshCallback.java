/*
 * Replaces the recommended customer list with the first page when a refresh returns. It resets the
 * shared page counter to 1 and uses the page size to decide whether more can be loaded.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.bean.MyRecommendBean;
import com.dalderix.lwl.bean.MyRecommendListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class RecommendRefreshCallback extends StringCallback {
    final MyRecommendActivity activity;

    RecommendRefreshCallback(MyRecommendActivity activity) {
        this.activity = activity;
    }

    public void refreshList(String response, int id) {
        activity. recyclerView.refreshComplete();
        // Page is reset before parsing, so a refresh that yields nothing still restarts the count.
        activity.page = 1;
        MyRecommendListBean listBean = new Gson().fromJson(response, MyRecommendListBean.class);
        List<MyRecommendBean> list = listBean.getMycustomer();
        // When nothing comes back, the old items stay on screen and the load-more setting is
        // untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        activity.recommendAdapter.replaceItems(list);
        // Fewer than 20 items means there is only one page. For example, 7 items turns load-more
        // off.
        if (list.size() < 20) {
            activity.recyclerView.setLoadingMoreEnabled(false);
        } else {
            activity.recyclerView.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity. recyclerView.refreshComplete();
    }

    @Override
    public void onResponse(String response, int id) {
        refreshList(response, id);
    }
}
