/*
 * Switches the payment activity between its guide, web page and not-found views when messages
 * arrive from the activity's page callbacks and script bridge. It reads and writes the activity's
 * package-private view fields and flags directly. The activity's field initializer creates it, so
 * it runs on the main thread. Messages that arrive while mIsOnpause is true are dropped rather
 * than queued.
 */
package com.pellavio.sdk.auth;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {

	final PellavioPayActivity activity;
	
	MessageHandler(PellavioPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		/*********************
		// 刷新界面的处理
		 *********************/
		if (!activity.mIsOnpause) {
			// Sent from onPageFinished once a real, non-data URL has loaded. The web view then
			// replaces the guide image.
			if (msg.what == PellavioPayActivity.MSG_VIEW_WEBVIEW) {
				if (activity.guideView != null) {
					activity.guideView.setVisibility(View.GONE);
				}
				if (activity.webView != null) {
					activity.webView.setVisibility(View.VISIBLE);
				}
				if (activity.notfoundView != null) {
					if (activity.notfoundView.getVisibility() == View.VISIBLE) {
						activity.notfoundView.setVisibility(View.VISIBLE);
					} else {
						activity.notfoundView.setVisibility(View.GONE);
					}
				}
				if (activity.progressView.isShown()) {
					activity.progressView.setVisibility(View.GONE);
				}
				// 其他界面随传感器自由旋转
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			} else if (msg.what == PellavioPayActivity.MSG_VIEW_NOT_FOUND) {// 界面显示为404
				// Nothing resets this flag, so after one not-found message the back key stops
				// reaching the page.
				activity.isnotfound = true;
				if (activity.guideView != null) {
					activity.guideView.setVisibility(View.GONE);
				}
				if (activity.webView != null) {
					activity.webView.setVisibility(View.GONE);
				}
				if (activity.notfoundView != null) {
					activity.notfoundView.setVisibility(View.VISIBLE);
				}
				// 加载当前界面竖屏
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	
}
