/*
 * Registers a user from a phone number, a password entered twice, an SMS code and an optional
 * referral code. The fields are checked in order, and the request carries an MD5 of the password.
 * Tapping send-code validates the number, locks the phone field and send button, starts a
 * one-second Timer running RegisterCountdownTask and requests a code. An SMS receiver registered
 * in onActivityCreated reports to RegisterSmsListener. onDestroy unregisters the receiver and
 * cancels the timer. Some fields are package-visible, and each helper class is given the fragment
 * itself.
 */
package com.dalderix.lwl.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.RegisterBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.receiver.SmsBroadcastReceiver;
import com.dalderix.lwl.receiver.SmsCodeListener;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.utils.ViewUtil;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

import java.util.Timer;

public class RegisterFragment extends BaseFragment implements OnClickListener {
    private MyEditText accountEdit;
    private MyEditText passwordEdit;
    private MyEditText confirmPasswordEdit;
    MyEditText smsCodeEdit;
    TextView sendCodeView;
    private MyEditText recommendCodeEdit;
    private CheckBox protocolCheck;
    private SmsBroadcastReceiver smsReceiver;
    ProgressLoadingDialog loadingDialog;

    private Timer timer;
    int countdown = 120;
    /**
     * Built with the fragment, so it is bound to the Looper of the thread that constructs it,
     * while RegisterCountdownTask runs on the Timer's own thread.
     */
    Handler handler = new RegisterCountdownHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initViews(view);
        initLoadingAndTimer();
        return view;
    }

    private void initLoadingAndTimer() {
        loadingDialog = new ProgressLoadingDialog();
        // Not cancelable, so back or an outside tap cannot dismiss it during the registration
        // request.
        loadingDialog.setCancelable(false);
        // The first startCountdown reuses this Timer; after stopCountdown cancels it, a new one is
        // built there.
        timer = new Timer();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerSmsReceiver();
    }

    public void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // This is the system broadcast for an incoming SMS; delivery also needs the RECEIVE_SMS
        // permission.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered on the host activity, so onDestroy has to unregister it on that same
        // activity.
        getActivity().registerReceiver(smsReceiver, filter);
        // smsListener comes from a field initializer, so it already exists by the time this runs.
        smsReceiver.setSmsCodeListener(smsListener);
    }

    private SmsCodeListener smsListener = new RegisterSmsListener(this);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.head_left_icon:
                goBack();
                break;
            case R.id.next_bn:
                submitRegister();
                break;
            case R.id.send_verify_code:
                sendVerifyCode();
                break;
            case R.id.register_protocol:
                UIHelper.startWeb(context, null, Const.HTTP_REGISTER_PROTOCOL);
                break;
            case R.id.register_flow:
                UIHelper.startWeb(context, null, Const.HTTP_REGISTER_FLOW);
                break;
        }
    }

    private void sendVerifyCode() {
        // Trims, removes every space and trims again, so " 1 23 45 " becomes "12345".
        String account = accountEdit.getText().toString().trim().replace(" ", "").trim();
        //1.校验手机号码
        if (Tools.isEmpty(account)) {
            ToastUtil.makeText(context, R.string.hint_phone_number);
            return;
        }
        if (!Tools.isPhone(account)) {
            ToastUtil.makeText(context, R.string.check_account_hint);
            return;
        }
        //2.获取验证码
        Tools.setViewAbleClick(accountEdit, false);
        // stopCountdown later passes true for both views.
        Tools.setViewAbleClick(sendCodeView, false);
        // The timer starts before the request, with no delay, so the first tick is immediate; the
        // server reply goes to RegisterVerifyCodeCallback.
        startCountdown();
        Api.sendPhone(account, 1, new RegisterVerifyCodeCallback(this));
    }

    private void startCountdown() {
        // A cancelled Timer accepts no new tasks, so stopCountdown drops it and a fresh one is
        // created here.
        if (timer == null) {
            timer = new Timer();
        }
        // First run now, then once every 1000 ms until the timer is cancelled.
        timer.schedule(new RegisterCountdownTask(this), 0, 1000);
    }

    final void stopCountdown() {
        if (timer != null) {
            // cancel removes all scheduled ticks, and nulling the field makes startCountdown build
            // a new Timer next time.
            timer.cancel();
            timer = null;
        }
        Tools.setViewAbleClick(accountEdit, true);
        Tools.setViewAbleClick(sendCodeView, true);
        // Puts back the plain send-code label in place of the countdown text.
        sendCodeView.setText(R.string.get_verify_code);
    }

    private void submitRegister() {
        // The number is normalized the same way as in sendVerifyCode, so both paths validate the
        // same string.
        String account = accountEdit.getText().toString().trim().replace(" ", "").trim();
        // Passwords are trimmed, so leading or trailing spaces do not count toward length.
        String pwd = passwordEdit.getText().toString().trim();
        String confirmPwd = confirmPasswordEdit.getText().toString().trim();
        String verifyCode = smsCodeEdit.getText().toString().trim();
        String recommendCode = recommendCodeEdit.getText().toString().trim();
        //1.校验手机号码，密码，确认密码
        if (Tools.isEmpty(account)) {
            ToastUtil.makeText(context, R.string.hint_phone_number);
            return;
        }
        if (!Tools.isPhone(account)) {
            ToastUtil.makeText(context, R.string.check_account_hint);
            return;
        }
        if (Tools.isEmpty(pwd)) {
            ToastUtil.makeText(context, R.string.hint_register_pwd);
            return;
        }
        if (Tools.isEmpty(confirmPwd)) {
            ToastUtil.makeText(context, R.string.confirm_register_pwd);
            return;
        }
        // The length must be 6 to 20 after trimming; 5 characters shows hint_register_pwd and 6
        // passes. The confirmation is checked the same way with its own message.
        if (pwd.length() > 20 || pwd.length() < 6) {
            ToastUtil.makeText(context, R.string.hint_register_pwd);
            return;
        }
        if (confirmPwd.length() > 20 || confirmPwd.length() < 6) {
            ToastUtil.makeText(context, R.string.confirm_register_pwd);
            return;
        }
        // Checked only after both lengths pass, so a mismatch is reported only when both are in
        // range.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.makeText(context, R.string.password_verify);
            return;
        }
        //2.校验验证码
        if (Tools.isEmpty(verifyCode)) {
            ToastUtil.makeText(context, R.string.hint_sms_verify_code);
            return;
        }
        //3.是否勾选服务协议
        if (!protocolCheck.isChecked()) {
            ToastUtil.makeText(context, R.string.hint_checked_protocol);
            return;
        }
        //4.推荐码验证，非空时需要验证
        int intRecommendCode = 0;
        // An empty referral code is sent as 0; a value such as "123" must pass Tools.isInteger and
        // is sent as 123.
        if (!Tools.isEmpty(recommendCode)) {
            if (!Tools.isInteger(recommendCode)) {
                ToastUtil.makeText(context, R.string.hint_recomment_error);
                return;
            }
            intRecommendCode = Integer.parseInt(recommendCode);
        }
        //5.发送注册请求
        register(Long.parseLong(account), pwd, verifyCode, intRecommendCode);

    }

    private void register(long account, String pwd, String verifyCode, int recommendedCode) {
        // From here on only the MD5 digest is used, and the same digest goes to RegisterCallback
        // along with the account.
        final String finalPwd = MD5Util.getMD5(pwd);
        loadingDialog.showDialog(getFragmentManager());
        Api.register(account, finalPwd, verifyCode, recommendedCode, new RegisterCallback(this, account, finalPwd));
    }

    private void initViews(View view) {
        HeadView headView = (HeadView) view.findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        accountEdit = (MyEditText) view.findViewById(R.id.account_edit);
        passwordEdit = (MyEditText) view.findViewById(R.id.pwd_edit);
        confirmPasswordEdit = (MyEditText) view.findViewById(R.id.confirm_pwd_edit);
        smsCodeEdit = (MyEditText) view.findViewById(R.id.sms_edit);
        recommendCodeEdit = (MyEditText) view.findViewById(R.id.recommend_code_edit);
        sendCodeView = (TextView) view.findViewById(R.id.send_verify_code);
        protocolCheck = (CheckBox) view.findViewById(R.id.register_check);
        TextView registerAgree = (TextView) view.findViewById(R.id.register_protocol);
        TextView flowView = (TextView) view.findViewById(R.id.register_flow);
        Button nextBn = (Button) view.findViewById(R.id.next_bn);

        // setFilters replaces any input filters on the phone field with those from
        // ViewUtil.phoneEditView.
        accountEdit.setFilters(ViewUtil.phoneEditView());

        registerAgree.setOnClickListener(this);
        flowView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        nextBn.setOnClickListener(this);
    }

    private void saveUserInfo(RegisterBean bean) {
        // Writes three values from the registration reply; "_uid" is the key
        // WithdrawalRecordFragment later reads with getIntValue.
        PreferenceUtil.getInstance().putValue("_uid", bean.getUser_id());
        PreferenceUtil.getInstance().putValue("_recommend_code", bean.getExpand_num());
        PreferenceUtil.getInstance().putValue("_recommend_url", bean.getUrl());
    }

    //供注册回调保存用户信息
    static void saveRegisterInfo(RegisterFragment fragment, RegisterBean bean) {
        // A static bridge that lets another class in this package reach the private saveUserInfo.
        fragment.saveUserInfo(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It is null only if onActivityCreated never ran; it is unregistered on the same activity
        // it was registered with.
        if (smsReceiver != null) {
            getActivity().unregisterReceiver(smsReceiver);
        }
        // Stops the timer so that no tick is scheduled after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
