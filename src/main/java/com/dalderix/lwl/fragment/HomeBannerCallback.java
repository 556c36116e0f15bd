/*
 * Handles the home banner request for HomeFragment. A successful body is parsed with Gson into a
 * HomeBean and passed to bindHomeData. A failure shows a network-error toast and starts the banner
 * on the fragment's placeholder adverts, so the banner still has images to show.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.HomeBean;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class HomeBannerCallback extends StringCallback {

  final HomeFragment fragment;

  HomeBannerCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public void handleHomeBannerResponse(String response, int id) {
    HomeBean bean = new Gson().fromJson(response, HomeBean.class);
    fragment.bindHomeData(bean);
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    ToastUtil.makeText(fragment.context, R.string.check_netword_error);
    // Images and the image loader are both set on the banner before start() is called on it.
    fragment.advertBanner.setImages(fragment.createPlaceholderAdverts())
        .setImageLoader(fragment.new GlideImageLoader())
        .start();
  }

  @Override
  public void onResponse(String response, int id) {
    handleHomeBannerResponse(response, id);
  }
}
