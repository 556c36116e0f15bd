/*
 * Shows a paged list of records fetched by Api.transactions for the stored uid, with type value 2
 * and the current page. Results go to RechargeRecordAdapter through RechargeRecordCallback, which
 * receives this fragment. The first load passes showLoading true, and load-more passes false.
 * Pull-to-refresh is disabled, so onRefresh does nothing.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.RechargeRecordAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.lwl.xrecyclerview.LoadingListener;
import com.lwl.xrecyclerview.XRecyclerView;

public class RechargeRecordFragment extends BaseFragment implements LoadingListener {
	View loadingView;
	View contentView;
	XRecyclerView recyclerView;
	RechargeRecordAdapter adapter;

	/**
	 * The page number is sent with every request. In this class it is only read, never changed.
	 */
	int page = 0;

	private void initViews(View v) {
		loadingView = v.findViewById(R.id.layout_loading_progress);
		contentView = v.findViewById(R.id.layout_content);
		recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(7);
		// With pull-refresh off, the empty onRefresh is not needed.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(this);
		adapter = new RechargeRecordAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * showLoading tells the callback whether this is the first load (true) or a load-more (false).
	 */
	private void loadRecharges(final boolean showLoading) {
		Api.transactions(PreferenceUtil.getInstance().getIntValue("_uid"), 2,
				page, new RechargeRecordCallback(this, showLoading));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_recharge_record,
				container, false);
		initViews(view);
		// Runs after initViews, so the list and adapter exist before the request starts.
		loadRecharges(true);
		return view;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadRecharges(false);
	}
}
