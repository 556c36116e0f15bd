/*
 * Resets a forgotten password by phone: the user asks for an SMS code, which locks the phone field
 * and the send button and starts a once-per-second countdown, then submits phone, new password and
 * code. Ticks come from a Timer running CountdownTask, with a CountdownHandler bound to this
 * fragment; resetCountdown cancels the timer and unlocks the inputs. An SMS receiver registered in
 * onActivityCreated is given ForgetPwdSmsListener as its code listener, and onDestroy unregisters
 * it and stops the timer.
 */
package com.dalderix.lwl.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.receiver.SmsBroadcastReceiver;
import com.dalderix.lwl.receiver.SmsCodeListener;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.ViewUtil;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

import java.util.Timer;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {
	
	ProgressLoadingDialog loadingDialog;
	private Timer timer;
	private SmsBroadcastReceiver smsReceiver;
	private MyEditText accountEdit,pwdEdit,confirmPwdEdit;
	MyEditText smsCodeEdit;
	TextView sendCodeView;
	Button confirmButton;

	/**
	 * Starting countdown value; it is package-visible, like handler, smsCodeEdit and sendCodeView,
	 * so the same-package helpers handed this fragment can reach it.
	 */
	int countdownSeconds=120;
	Handler handler=new CountdownHandler(this);
	private SmsCodeListener smsListener=new ForgetPwdSmsListener(this);

	/**
	 * A non-cancelable DialogFragment is not dismissed by back or outside taps, so it stays up
	 * until code closes it.
	 */
	private void initLoadingAndTimer(){
		loadingDialog=new ProgressLoadingDialog();
		loadingDialog.setCancelable(false);
		timer=new Timer();
	}
	
	/**
	 * A cancelled java.util.Timer cannot take new tasks, which is why resetCountdown nulls the
	 * field and this method makes a fresh one. The task runs at once and then every 1000 ms.
	 */
	private void startCountdown(){
		if(timer==null){
			timer=new Timer();
		}
		timer.schedule(new CountdownTask(this), 0, 1000);
	}
	
	/**
	 * Nulling the timer after cancel lets the next startCountdown build a new one; this also
	 * restores the send button's original label.
	 */
	final void resetCountdown(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		setViewEnabled(accountEdit, true);
		setViewEnabled(sendCodeView, true);
		sendCodeView.setText(R.string.get_verify_code);
	}

	private void sendVerifyCode(){
		// Spaces are removed before validation, so "138 0000 0000" becomes "13800000000".
		String phone = accountEdit.getText().toString().trim().replace(" ", "").trim();
		if(Tools.isEmpty(phone)){
			ToastUtil.makeText(context, R.string.hint_phone_number);
			return;
		}
		if(!Tools.isPhone(phone)){
			ToastUtil.makeText(context, R.string.check_account_hint);
			return;
		}
		
		// The inputs are locked before the request, so a second tap cannot schedule a second
		// countdown task on the same timer while one is running.
		setViewEnabled(accountEdit, false);
		setViewEnabled(sendCodeView, false);
		
		startCountdown();
		Api.sendPhone(phone, 0, new VerifyCodeCallback(this));
	}

	private void resetPassword(){
		String phone = accountEdit.getText().toString().trim().replace(" ", "").trim();
		String pwd = pwdEdit.getText().toString().trim();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		String smsCode = smsCodeEdit.getText().toString().trim();

		if(Tools.isEmpty(phone)){
			ToastUtil.makeText(context, R.string.hint_phone_number);
			return;
		}
		if(!Tools.isPhone(phone)){
			ToastUtil.makeText(context, R.string.check_account_hint);
			return;
		}
		if(Tools.isEmpty(pwd)){
			ToastUtil.makeText(context, R.string.hint_register_pwd);
			return;
		}
		if(Tools.isEmpty(confirmPwd)){
			ToastUtil.makeText(context, R.string.confirm_register_pwd);
			return;
		}
		// Each password field must be 6 to 20 characters after trimming: 5 characters gets the
		// same hint as an empty field, and 20 passes. The checks run in order and stop at the
		// first failure, so only one hint shows.
		if(pwd.length()>20 || pwd.length()<6){
			ToastUtil.makeText(context, R.string.hint_register_pwd);
			return;
		}
		if(confirmPwd.length()>20 || confirmPwd.length()<6){
			ToastUtil.makeText(context, R.string.confirm_register_pwd);
			return;
		}
		if(!pwd.equals(confirmPwd)){
			ToastUtil.makeText(context, R.string.password_verify);
			return;
		}
		if(Tools.isEmpty(smsCode)){
			ToastUtil.makeText(context, R.string.hint_sms_verify_code);
			return;
		}
		// The normalized phone string is parsed to a long for the API, while the SMS code stays a
		// string.
		submitResetPassword(Long.parseLong(phone), pwd,smsCode);
	}
	
	private void submitResetPassword(long phone,String password,String smsCode){
		// Only the MD5 hash of the password is sent. The loading dialog is shown before the
		// request goes out, with ResetPwdCallback receiving the reply.
		password=MD5Util.getMD5(password);
		loadingDialog.showDialog(getFragmentManager());
		Api.findPassword(phone, password, smsCode, new ResetPwdCallback(this));
	}

	private void initViews(View parent) {
		HeadView headView=(HeadView) parent.findViewById(R.id.headView);
		headView.adjustToParent();
		headView.leftIcon.setOnClickListener(this);
		accountEdit=(MyEditText) parent.findViewById(R.id.account_edit);
		smsCodeEdit=(MyEditText) parent.findViewById(R.id.sms_edit);
		pwdEdit=(MyEditText) parent.findViewById(R.id.pwd_edit);
		confirmPwdEdit=(MyEditText) parent.findViewById(R.id.confirm_pwd_edit);
		sendCodeView=(TextView) parent.findViewById(R.id.send_verify_code);
		confirmButton=(Button) parent.findViewById(R.id.confirm_bn);
		
		accountEdit.setFilters(ViewUtil.phoneEditView());
		
		sendCodeView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * Switches clickability and focus instead of calling setEnabled, so the view's enabled state,
	 * and any styling tied to it, is left untouched while it ignores taps.
	 */
	private void setViewEnabled(View view,boolean enabled){
		if(enabled){
			view.setClickable(true);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
		}else{
			view.setClickable(false);
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View parent=inflater.inflate(R.layout.fragment_forget_pwd, container,false);
		initViews(parent);
		initLoadingAndTimer();
		return parent;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerSmsReceiver();
	}
	
	/**
	 * Registered here, not in onCreateView, once the host activity is available; the listener is
	 * attached right after registration.
	 */
	public void registerSmsReceiver() {
		smsReceiver = new SmsBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		getActivity().registerReceiver(smsReceiver, filter);
		smsReceiver.setSmsCodeListener(smsListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_icon:
			goBack();
			break;
		case R.id.send_verify_code:
			sendVerifyCode();
			break;
		case R.id.confirm_bn:
			resetPassword();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where onActivityCreated never ran. The timer is cancelled
		// here as well, so no countdown task keeps running after the fragment is destroyed.
		if(smsReceiver!=null){
			getActivity().unregisterReceiver(smsReceiver);
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

}
