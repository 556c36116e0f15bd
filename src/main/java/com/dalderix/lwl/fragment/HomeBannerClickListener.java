/*
 * Opens the tapped banner advert's URL in the in-app web screen, reading the advert list that
 * HomeFragment holds.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.bean.Advert;
import com.dalderix.lwl.utils.UIHelper;
import com.youth.banner.listener.OnBannerClickListener;

class HomeBannerClickListener implements OnBannerClickListener {

  final HomeFragment fragment;

  HomeBannerClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnBannerClick(int position) {
    // There is nothing to open while the advert list is unset or empty.
    if (fragment.adverts == null || fragment.adverts.isEmpty()) {
      return;
    }
    // The position is shifted down by one before indexing, so position 1 reads adverts.get(0).
    Advert advert = fragment.adverts.get(position - 1);
    UIHelper.startWeb(fragment.context, "", advert.getUrl());
  }
}
