/*
 * Loads one page of referred customers for MyRecommendActivity and appends it to the list adapter.
 * Both outcomes hide the loading view and show the content. The empty hint is set to a
 * network-error message on failure and to the no-data message on a reply, so it is ready if the
 * list has nothing to show.
 */
package com.dalderix.lwl.activity;

import android.view.View;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.MyRecommendBean;
import com.dalderix.lwl.bean.MyRecommendListBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class MyRecommendCallback extends StringCallback {

    final MyRecommendActivity activity;

    MyRecommendCallback(MyRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyHint.setText(R.string.check_netword_error);
    }

    @Override
    public void onResponse(String response, int id) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyHint.setText(R.string.empty_data);

        // The page counter advances only on a reply, even one with no items; a failed request
        // leaves it unchanged.
        activity.page++;

        MyRecommendListBean recommendListBean = new Gson().fromJson(response, MyRecommendListBean.class);
        List<MyRecommendBean> recommendBeans = recommendListBean.getMycustomer();
        if (recommendBeans != null && !recommendBeans.isEmpty()) {
            activity.recommendAdapter.appendItems(recommendBeans);
            // Fewer than 20 items marks the last page. For example, 13 items disables load-more,
            // while exactly 20 keeps it on for another request. A null or empty list changes
            // neither the adapter nor the load-more state.
            if (recommendBeans.size() < 20) {
                activity.recyclerView.setLoadingMoreEnabled(false);
            } else {
                activity.recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }
}
