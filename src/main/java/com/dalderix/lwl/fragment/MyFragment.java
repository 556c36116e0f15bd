/*
 * Shows the account page: phone number, total income and balance, read from preferences. It
 * refreshes these from the server through Api.getUserCenter when the page becomes visible, on
 * resume and on pull-to-refresh. Preferences are the shared state: saveUserInfo writes the values
 * and showUserInfo and hasBankCard read them. A stored uid of 0 or less switches the page to the
 * account layout and blocks clicks on the content. Recharge and withdraw are allowed only once
 * bank card data has been saved.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.UserInfo;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	private RelativeLayout accountLayout;
	PullToRefreshScrollView scrollLayout;
	private TextView nicknameText;
	private TextView incomeText;
	private TextView balanceText;

	/**
	 * Reads the values last written by saveUserInfo. The phone number fills the nickname field,
	 * and money values are formatted by Tools.uiMoneyText.
	 */
	final void showUserInfo() {
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
		float income = preferenceUtil.getFloatValue("_income");
		float balance = preferenceUtil.getFloatValue("_balance");
		long phone = preferenceUtil.getLongValue("_phone");
		nicknameText.setText(phone + "");
		incomeText.setText(Tools.uiMoneyText(income));
		balanceText.setText(Tools.uiMoneyText(balance));
	}

	/**
	 * Passes both the card number and the bank name to Tools.isArrayEmpty. A card counts as
	 * present only when that call returns false.
	 */
	private boolean hasBankCard() {
		String bankCard = PreferenceUtil.getInstance().getValue("_bank_card");
		String bankName = PreferenceUtil.getInstance().getValue("_bank_name");
		return !Tools.isArrayEmpty(bankCard, bankName);
	}

	/**
	 * Requires uid >= 1, which matches updateLayoutVisibility treating uid <= 0 as logged out. For
	 * example, a uid of 0 sends no request.
	 */
	private void loadUserInfoIfLoggedIn() {
		int uid = PreferenceUtil.getInstance().getIntValue("_uid");
		if (uid >= 1) {
			requestUserInfo(false);
		}
	}

	private void initViews(View view) {
		HeadView headView = (HeadView) view.findViewById(R.id.headView);
		headView.adjustToParent();
		headView.leftIcon.setOnClickListener(this);

		accountLayout = (RelativeLayout) view
				.findViewById(R.id.account_layout);
		scrollLayout = (PullToRefreshScrollView) view
				.findViewById(R.id.my_scroll_layout);
		// Refresh is triggered only by pulling down from the top.
		scrollLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollLayout.setOnRefreshListener(this);

		// The page starts in the logged-out state until onResume calls updateLayoutVisibility with
		// the real uid.
		Tools.setViewAbleClick(scrollLayout, false);
		Tools.setViewAbleClick(accountLayout, true);
		nicknameText = (TextView) view.findViewById(R.id.nickname_text);
		incomeText = (TextView) view.findViewById(R.id.income_text);
		balanceText = (TextView) view.findViewById(R.id.balance_text);

		Button rechargeBn = (Button) view.findViewById(R.id.recharge_bn);
		Button withdrawBn = (Button) view.findViewById(R.id.withdraw_bn);

		Button detailBn = (Button) view.findViewById(R.id.detail_bn);
		TextView myInvestBn = (TextView) view.findViewById(R.id.my_invert_bn);
		TextView incomeDetailBn = (TextView) view
				.findViewById(R.id.income_detail_bn);
		TextView myRewardBn = (TextView) view.findViewById(R.id.my_reward_bn);
		TextView recommendBn = (TextView) view.findViewById(R.id.recommend_bn);

		rechargeBn.setOnClickListener(this);
		withdrawBn.setOnClickListener(this);

		detailBn.setOnClickListener(this);
		myInvestBn.setOnClickListener(this);
		incomeDetailBn.setOnClickListener(this);
		myRewardBn.setOnClickListener(this);
		recommendBn.setOnClickListener(this);
		
		Button accountBn = (Button) view
				.findViewById(R.id.account_bn);
		accountBn.setOnClickListener(this);
	}

	/**
	 * Writes the keys read by showUserInfo ("_balance", "_income") and hasBankCard ("_bank_name",
	 * "_bank_card"). The real name and ID card number are stored as well.
	 */
	void saveUserInfo(UserInfo info) {
		PreferenceUtil.getInstance().putValue("_balance", info.getBanlance());
		PreferenceUtil.getInstance().putValue("_income", info.getTotalsy());
		PreferenceUtil.getInstance().putValue("_realname", info.getReal_name());
		PreferenceUtil.getInstance().putValue("_idcard", info.getIdcard());
		PreferenceUtil.getInstance().putValue("_bank_name", info.getBank_name());
		PreferenceUtil.getInstance().putValue("_bank_card", info.getBank_num());
	}

	/**
	 * isPullRefresh is passed to UserInfoCallback, so the callback can tell a pull gesture from a
	 * background load.
	 */
	private void requestUserInfo(final boolean isPullRefresh) {
		// 个人中心
		Api.getUserCenter(PreferenceUtil.getInstance().getIntValue("_uid"),
				new UserInfoCallback(this, isPullRefresh));
	}

	/**
	 * The two layouts are kept mutually exclusive. With uid 0, only the account layout is
	 * clickable and visible. With uid 5, the content scrolls and the cached values are shown.
	 */
	private void updateLayoutVisibility() {
		int uid = PreferenceUtil.getInstance().getIntValue("_uid");
		if (uid <= 0) {
			Tools.setViewAbleClick(scrollLayout, false);
			Tools.setViewAbleClick(accountLayout, true);
			accountLayout.setVisibility(View.VISIBLE);
		} else {
			Tools.setViewAbleClick(scrollLayout, true);
			Tools.setViewAbleClick(accountLayout, false);
			accountLayout.setVisibility(View.GONE);
			showUserInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_my, container,false);
		initViews(view);
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		requestUserInfo(true);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads data each time the page becomes visible to the user, in addition to the load in
		// onResume.
		if (isVisibleToUser) {
			loadUserInfoIfLoggedIn();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_icon:
			UIHelper.startMyFragment(context, 1);
			break;
		case R.id.recommend_bn:
			UIHelper.startRecommendPolite(context);
			break;
		case R.id.withdraw_bn:
			// Without saved bank data, the user sees a toast and is sent to startMyFragment with
			// 1, the same target as the back icon. Recharge below follows the same rule.
			if (!hasBankCard()) {
				ToastUtil.makeText(context, R.string.hint_recharge_bankcard);
				UIHelper.startMyFragment(context, 1);
			} else {
				UIHelper.startWithDrawal(context);
			}
			break;
		case R.id.account_bn:
			UIHelper.startMyFragment(context, 0);
			break;
		case R.id.recharge_bn:
			if (!hasBankCard()) {
				ToastUtil.makeText(context, R.string.hint_recharge_bankcard);
				UIHelper.startMyFragment(context, 1);
			} else {
				UIHelper.startRecharge(context);
			}
			break;
		case R.id.detail_bn:
			UIHelper.startDetail(context);
			break;
		case R.id.my_invert_bn:
			UIHelper.startMyInvest(context);
			break;
		case R.id.income_detail_bn:
			UIHelper.startTradeDetail(context);
			break;
		case R.id.my_reward_bn:
			UIHelper.startMyReward(context);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The layout is set from cached preferences first, and only then is a fresh server request
		// started.
		updateLayoutVisibility();
		loadUserInfoIfLoggedIn();
	}

}
