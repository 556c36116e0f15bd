/*
 * Loads a paged list from Api.myInvest into an XRecyclerView, asking for rows as soon as the view
 * is built and again on each load-more event. initViews must run before loadData so the adapter
 * and listener are in place when a response comes back. The fragment and its showLoading flag are
 * handed to BackStandardListCallback, which receives the result.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.BackStandardAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.lwl.xrecyclerview.LoadingListener;
import com.lwl.xrecyclerview.XRecyclerView;

public class BackStandardFragment extends BaseFragment implements LoadingListener {
	View loadingProgressView,contentLayout;
	XRecyclerView recyclerView;
	int page=0;
	BackStandardAdapter adapter;

	/**
	 * Pull-to-refresh is switched off, so onLoadMore is the only list event that starts a request,
	 * and the empty view is registered with the list here.
	 */
	private void initViews(View parent) {
		loadingProgressView= parent.findViewById(R.id.layout_loading_progress);
		contentLayout= parent.findViewById(R.id.layout_content);

		recyclerView = (XRecyclerView) parent.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(this);

		View emptyView = parent.findViewById(R.id.empty_view);
		recyclerView.setEmptyView(emptyView);

		adapter = new BackStandardAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * The second argument, 1, is what separates this request from BiddingFragment's, which passes
	 * 2; the user id is re-read from the "_uid" preference on every call.
	 */
	private void loadData(boolean showLoading){
		Api.myInvest(
				PreferenceUtil.getInstance().getIntValue("_uid"),
				1,page,new BackStandardListCallback(this, showLoading));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View parent=inflater.inflate(R.layout.fragment_back_standard,container,false);
		initViews(parent);
		loadData(true);
		return parent;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		loadData(false);
	}

}
