/*
 * Shows a paged list of records fetched by Api.myInvest for the stored uid, with type value 3 and
 * the current page. Results go to PaymentListCallback, which holds this fragment. The first load
 * passes showLoading true, and later load-more requests pass false. Pull-to-refresh is disabled,
 * so onRefresh does nothing.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.PaymentAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.lwl.xrecyclerview.LoadingListener;
import com.lwl.xrecyclerview.XRecyclerView;

public class PaymentFragment extends BaseFragment implements LoadingListener {
	View loadingView;
	View contentView;
	XRecyclerView recyclerView;
	PaymentAdapter adapter;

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
		// With pull-refresh off, the empty onRefresh is never needed.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingListener(this);

		View emptyView = v.findViewById(R.id.empty_view);
		// XRecyclerView shows this view when the adapter holds no items.
		recyclerView.setEmptyView(emptyView);

		adapter = new PaymentAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * showLoading tells the callback whether this is the first load (true) or a load-more (false).
	 */
	private void loadPayments(final boolean showLoading) {
		Api.myInvest(PreferenceUtil.getInstance().getIntValue("_uid"), 3, page,
				new PaymentListCallback(this, showLoading));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_payment, container,false);
		initViews(view);
		// Runs after initViews, so the list and adapter exist before the request starts.
		loadPayments(true);
		return view;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadPayments(false);
	}
}
