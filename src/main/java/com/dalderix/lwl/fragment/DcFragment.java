/*
 * Builds an information screen whose rows open web pages, a follow-us dialog, feedback, an update
 * check or a phone call. initViews makes this fragment the click listener of every row, and
 * onClick dispatches on the clicked view's id; any other id does nothing. The version label is
 * filled once at creation from AppInfo.getVersionName().
 */
package com.dalderix.lwl.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.AppInfo;
import com.dalderix.lwl.R;
import com.dalderix.lwl.dialog.CommonDialog;
import com.dalderix.lwl.service.UpdateChecker;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;

public class DcFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, and Android requires the
	 * CALL_PHONE permission for it; the number comes from the telephone_call string resource with
	 * a "tel:" scheme.
	 */
	private void callTelephone() {
		String telephone=context.getString(R.string.telephone_call);
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
	}
	
	/**
	 * A "_uid" below 1 counts as signed out: the user gets the not-logged-in hint and
	 * UIHelper.startMyFragment is opened with 0 instead of the feedback screen.
	 */
	private void openFeedback(){
		int uid=PreferenceUtil.getInstance().getIntValue("_uid");
		if(uid<1){
			ToastUtil.makeText(context,R.string.hint_not_login);
			UIHelper.startMyFragment(context, 0);
		}else{
			UIHelper.startFeedback(context);
		}
	}

	private void initViews(View parent) {
		HeadView headView=(HeadView) parent.findViewById(R.id.headView);
		headView.adjustToParent();
		TextView currentVersion=(TextView) parent.findViewById(R.id.app_version_code);
		// The version name fills the format_current_version string, so the label's wording lives
		// in resources.
		currentVersion.setText(context.getString(R.string.format_current_version, AppInfo.getVersionName()));
		TextView problemBn=(TextView) parent.findViewById(R.id.problem_bn);
		View followLayout=parent.findViewById(R.id.follow_layout);
		TextView companyBn=(TextView) parent.findViewById(R.id.company_bn);
		TextView dcBn=(TextView) parent.findViewById(R.id.dc_bn);
		TextView securityBn=(TextView) parent.findViewById(R.id.security_bn);
		TextView riskBn=(TextView) parent.findViewById(R.id.risk_bn);
		TextView feedbackBn=(TextView) parent.findViewById(R.id.feedback_bn);
		View versionLayout=parent.findViewById(R.id.version_layout);
		TextView telephone=(TextView) parent.findViewById(R.id.telephone);
		
		problemBn.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		companyBn.setOnClickListener(this);
		dcBn.setOnClickListener(this);
		securityBn.setOnClickListener(this);
		riskBn.setOnClickListener(this);
		feedbackBn.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		telephone.setOnClickListener(this);
	}
	
	/**
	 * The dialog is shown through the child fragment manager, tying it to this fragment rather
	 * than to the activity; its clicks go to a FollowUsClickListener that holds this fragment.
	 */
	private void showFollowUsDialog(){
		CommonDialog dialog=CommonDialog.newInstance(new FollowUsClickListener(this));
		dialog.setTitle(context.getString(R.string.follow_us));
		dialog.setContent(context.getString(R.string.follow_us_desc));
		dialog.showDialog(getChildFragmentManager());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View parent=inflater.inflate(R.layout.fragment_dc, container,false);
		initViews(parent);
		return parent;
	}

	/**
	 * Each web row passes a title string resource and a Const URL to UIHelper.startWeb. The
	 * version row hands the update checker the activity-level fragment manager, unlike the
	 * follow-us dialog, which uses the child manager.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.problem_bn:
			UIHelper.startWeb(context, context.getString(R.string.common_problem), Const.HTTP_QUEST);
			break;
		case R.id.follow_layout:
			showFollowUsDialog();
			break;
		case R.id.company_bn:
			UIHelper.startWeb(context, context.getString(R.string.company_profile), Const.HTTP_COMPANY_INTRO);
			break;
		case R.id.dc_bn:
			UIHelper.startWeb(context, context.getString(R.string.dc_character), Const.HTTP_TEAM);
			break;
		case R.id.security_bn:
			UIHelper.startWeb(context, context.getString(R.string.security_insurance), Const.HTTP_SAFE);
			break;
		case R.id.risk_bn:
			UIHelper.startWeb(context, context.getString(R.string.risk), Const.HTTP_TIP);
			break;
		case R.id.feedback_bn:
			openFeedback();
			break;
		case R.id.version_layout:
			UpdateChecker.getInstance().checkUpdate(context, getFragmentManager(),true);
			break;
		case R.id.telephone:
			callTelephone();
			break;
		default:
			break;
		}
	}

}
