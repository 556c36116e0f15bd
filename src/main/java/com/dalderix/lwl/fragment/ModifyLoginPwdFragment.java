/*
 * Shows a form for changing the login password: the current, new and confirm fields are checked
 * locally, then the MD5 hashes of the old and new passwords are sent to the server. The stored
 * "_pwd" preference holds the MD5 hash of the current password, so the typed password is hashed
 * before it is compared. onCreateView must run initViews and initLoadingDialog before any click
 * reaches submit, because changePassword shows loadingDialog. ModifyLoginPwdCallback receives this
 * fragment and the new hash, and handles the server's answer.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

public class ModifyLoginPwdFragment extends BaseFragment implements View.OnClickListener {
	private MyEditText currentPwdText;
	private MyEditText newPwdText;
	private MyEditText confirmPwdText;

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and stops. An empty
	 * stored hash is treated as "not logged in". All input is trimmed before it is checked.
	 */
	private void submit() {
		String validPwd = PreferenceUtil.getInstance().getValue("_pwd");
		String pwd = currentPwdText.getText().toString().trim();
		String newPwd = newPwdText.getText().toString().trim();
		String confirmPwd = confirmPwdText.getText().toString().trim();
		if (Tools.isEmpty(validPwd)) {
			ToastUtil.makeText(context, R.string.no_login);
		} else if (Tools.isEmpty(pwd)) {
			ToastUtil.makeText(context, R.string.hint_original_password);
		} else if (Tools.isEmpty(newPwd)) {
			ToastUtil.makeText(context, R.string.hint_new_passwrod);
		} else if (Tools.isEmpty(confirmPwd)) {
			ToastUtil.makeText(context, R.string.hint_confirm_new_password);
		} else if (!MD5Util.getMD5(pwd).equals(validPwd)) {
			ToastUtil.makeText(context, R.string.error_login_pwd);
		} else if (newPwd.length() > 20 || newPwd.length() < 6) {
			ToastUtil.makeText(context, R.string.hint_register_pwd);

		} else if (confirmPwd.length() > 20 || confirmPwd.length() < 6) {
			ToastUtil.makeText(context, R.string.confirm_register_pwd);
		} else if (!newPwd.equals(confirmPwd)) {
			ToastUtil.makeText(context, R.string.password_verify);
		}

		else {
			changePassword(pwd, newPwd);
		}
	}

	private void initViews(View view) {
		HeadView headView = (HeadView) view.findViewById(R.id.headView);
		headView.adjustToParent();
		headView.leftIcon.setOnClickListener(this);
		currentPwdText = (MyEditText) view.findViewById(R.id.current_pwd);
		newPwdText = (MyEditText) view.findViewById(R.id.new_pwd);
		confirmPwdText = (MyEditText) view.findViewById(R.id.confirm_pwd);
		Button confirmButton = (Button) view.findViewById(R.id.confirm_bn);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Both passwords are hashed before sending, and the new hash is also handed to the callback.
	 */
	private void changePassword(final String oldPwd, final String newPwd) {
		int uid = PreferenceUtil.getInstance().getIntValue("_uid");
		String oldmd5Pwd = MD5Util.getMD5(oldPwd);
		String newmd5Pwd = MD5Util.getMD5(newPwd);
		// The dialog is not cancelable (see initLoadingDialog), so the user cannot dismiss it by
		// hand while the request runs.
		loadingDialog.showDialog(getFragmentManager());
		Api.updatePassword(uid, oldmd5Pwd, newmd5Pwd,
				new ModifyLoginPwdCallback(this, newmd5Pwd));
	}

	ProgressLoadingDialog loadingDialog;

	private void initLoadingDialog() {
		loadingDialog = new ProgressLoadingDialog();
		loadingDialog.setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_modify_login_pwd,
				container,false);
		initViews(view);
		initLoadingDialog();
		return view;
	}

	@Override
	public void onClick(View v) {
		// The back icon and the confirm button share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.head_left_icon:
			goBack();
			break;
		case R.id.confirm_bn:
			submit();
			break;
		}
	}
}
