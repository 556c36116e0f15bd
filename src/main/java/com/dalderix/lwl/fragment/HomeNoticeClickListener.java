/*
 * Opens the tapped marquee notice in the web screen, using the notice's title as the page title
 * and its URL as the target.
 */
package com.dalderix.lwl.fragment;

import android.widget.TextView;

import com.dalderix.lwl.bean.Notice;
import com.dalderix.lwl.utils.UIHelper;
import com.sunfusheng.marqueeview.MarqueeView.OnItemClickListener;

class HomeNoticeClickListener implements OnItemClickListener {

  final HomeFragment fragment;

  HomeNoticeClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(int position, TextView textView) {
    if (fragment.notices == null || fragment.notices.isEmpty()) {
      return;
    }
    // Unlike the banner listener, the position is used directly as the list index.
    Notice notice = fragment.notices.get(position);
    UIHelper.startWeb(fragment.context, notice.getTitle(), notice.getUrl());
  }
}
