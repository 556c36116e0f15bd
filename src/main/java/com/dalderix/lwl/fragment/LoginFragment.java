/*
 * Handles login with a phone number and password. attemptLogin checks the typed phone and
 * password. login then hashes the password with MD5, shows a non-cancelable progress dialog and
 * sends the request to a LoginCallback built with the phone and the hash. saveUserInfo writes the
 * returned account fields to preferences. The back icon closes the screen, and the register and
 * forgot-password links swap this fragment for their own in the same container.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.ActivityStack;
import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.LoginBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.utils.ViewUtil;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private MyEditText accountEdit;
    private MyEditText pwdEdit;
    ProgressLoadingDialog progressDialog;

    private void finishLogin() {
        // When this is the only activity on the stack, the main screen is started before
        // finishing, so the app still has a screen open afterwards.
        if (ActivityStack.getActivities().size() == 1) {
            UIHelper.startMain(context);
        }
        finishActivity();
    }

    private void attemptLogin() {
        // Removes the spaces that getSpaceMobile inserts when the saved number is prefilled, so
        // the digits can be checked and parsed as a long.
        String phone = accountEdit.getText().toString().trim().replace(" ","").trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (Tools.isEmpty(phone)) {
            // An empty number and a malformed number show the same hint.
            ToastUtil.makeText(context, R.string.check_account_hint);
        } else if (!Tools.isPhone(phone)) {
            ToastUtil.makeText(context, R.string.check_account_hint);
        } else if (Tools.isEmpty(pwd)) {
            ToastUtil.makeText(context, R.string.check_pwd_hint);
        } else {
            // parseLong runs only after isPhone has accepted the digits.
            login(Long.parseLong(phone) , pwd);
        }
    }

    private void login(final long phone, String inputPwd) {
        // Only the hash is sent and handed to the callback; the plain password goes no further
        // than this line.
        final String md5Pwd = MD5Util.getMD5(inputPwd);
        // Relies on initProgressDialog having run in onCreateView. Because the dialog is
        // non-cancelable, it stays until code dismisses it.
        progressDialog.showDialog(getFragmentManager());
        Api.login(phone, md5Pwd, new LoginCallback(this, phone, md5Pwd));
    }

    private void initViews(View view) {
        HeadView headView = (HeadView) view.findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);
        accountEdit = (MyEditText) view.findViewById(R.id.account_edit);
        pwdEdit = (MyEditText) view.findViewById(R.id.pwd_edit);

        Button loginBn = (Button) view.findViewById(R.id.login_bn);
        TextView registerBn = (TextView) view.findViewById(R.id.register_bn);
        TextView forgetBn = (TextView) view.findViewById(R.id.forget_bn);
        loginBn.setOnClickListener(this);
        registerBn.setOnClickListener(this);
        forgetBn.setOnClickListener(this);


        // Prefills the account field, in spaced form, when a phone above zero is stored under
        // "_phone".
        long phone = PreferenceUtil.getInstance().getLongValue("_phone");
        if (phone > 0) {
            accountEdit.setText(Tools.getSpaceMobile(String.valueOf(phone)));
            ViewUtil.setEditCursor(accountEdit);
        }

        // The filters are set after the prefill, so they apply to later typing and not to the text
        // already set.
        accountEdit.setFilters(ViewUtil.phoneEditView());
    }

    /**
     * Writes each LoginBean field to preferences under its own key; "_uid" is the id that
     * InvestDetailFragment later sends when loading transactions.
     */
    void saveUserInfo(LoginBean loginBean) {
        PreferenceUtil.getInstance().putValue("_uid", loginBean.getUser_id());
        PreferenceUtil.getInstance().putValue("_balance", loginBean.getBanlance());
        PreferenceUtil.getInstance().putValue("_income", loginBean.getTotalsy());
        PreferenceUtil.getInstance().putValue("_realname", loginBean.getReal_name());
        PreferenceUtil.getInstance().putValue("_idcard", loginBean.getIdcard());
        PreferenceUtil.getInstance().putValue("_bank_name", loginBean.getBank_name());
        PreferenceUtil.getInstance().putValue("_bank_card", loginBean.getBank_num());
        PreferenceUtil.getInstance().putValue("_recommend_code", loginBean.getExpand_num());
        PreferenceUtil.getInstance().putValue("_recommend_url", loginBean.getUrl());
    }



    private void initProgressDialog() {
        progressDialog = new ProgressLoadingDialog();
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        initProgressDialog();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon: // head view's left icon
                finishLogin();
                break;
            case R.id.login_bn:
                attemptLogin();
                break;
            case R.id.register_bn:
                // Both links replace this fragment inside fragment_base rather than opening a new
                // activity.
                replaceFragment(R.id.fragment_base, new RegisterFragment());
                break;
            case R.id.forget_bn:
                replaceFragment(R.id.fragment_base, new ForgetPwdFragment());
                break;
        }
    }
}
