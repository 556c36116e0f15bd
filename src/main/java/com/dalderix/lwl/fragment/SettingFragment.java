/*
 * Settings screen showing whether real-name and bank-card details are stored, with entries for the
 * login password, gesture password, cache clearing and sign-out. The two status rows are built
 * from PreferenceUtil values on creation. They are rebuilt in onActivityResult when
 * RealnameAuthActivity (request 2) or BindBankActivity (request 1) returns RESULT_OK. A row counts
 * as filled only when both of its stored values are non-empty. A filled row loses its arrow and
 * shows the values through the Tools.getHidden helpers.
 */
package com.dalderix.lwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.activity.BindBankActivity;
import com.dalderix.lwl.activity.RealnameAuthActivity;
import com.dalderix.lwl.dialog.CommonDialog;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;

public class SettingFragment extends BaseFragment implements OnClickListener {
    private TextView idcardText;
    private TextView bankCardText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews(view);
        refreshAuthInfo();
        return view;
    }

    private void initViews(View view) {
        HeadView headView = (HeadView) view.findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        View realnameLayout = view.findViewById(R.id.idcard_layout);
        View bankLayout = view.findViewById(R.id.bank_layout);
        idcardText = (TextView) view.findViewById(R.id.idcard_text);
        bankCardText = (TextView) view.findViewById(R.id.bank_card_text);
        TextView pwdText = (TextView) view.findViewById(R.id.login_password);
        TextView gesturePwdText = (TextView) view.findViewById(R.id.gesture_password);
        TextView clearCacheText = (TextView) view.findViewById(R.id.clear_cache_bn);
        Button exitBn = (Button) view.findViewById(R.id.safe_exit_bn);


        realnameLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        pwdText.setOnClickListener(this);
        gesturePwdText.setOnClickListener(this);
        clearCacheText.setOnClickListener(this);
        exitBn.setOnClickListener(this);
    }
    
    private void refreshAuthInfo() {
        String realname = PreferenceUtil.getInstance().getValue("_realname");
        String idcard = PreferenceUtil.getInstance().getValue("_idcard");
        String bankName = PreferenceUtil.getInstance().getValue("_bank_name");
        String bankCard = PreferenceUtil.getInstance().getValue("_bank_card");
        // Either value empty, e.g. a name with no id number, counts as unverified: the right arrow
        // appears and the text is cleared.
        if (Tools.isEmpty(realname) || Tools.isEmpty(idcard)) {
            idcardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrows, 0);
            idcardText.setText("");
        } else {
            // Passing 0 for every side removes the arrow; tapping a verified row does nothing,
            // because checkRealnameAuth returns without action.
            idcardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showRealname(realname, idcard);
        }
        if (Tools.isEmpty(bankName) || Tools.isEmpty(bankCard)) {
            bankCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrows, 0);
            bankCardText.setText("");
        } else {
            // With both bank values stored, checkBankCard starts nothing, so the arrow is removed
            // here.
            bankCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showBankCard(bankName, bankCard);
        }
    }

    private void showBankCard(String bankName, String bankCard) {
        // format_bank_card_info receives the bank name and then Tools.getHiddenBankCard of the
        // card number, in that order.
        bankCardText.setText(context.getString(R.string.format_bank_card_info, bankName, Tools.getHiddenBankCard(bankCard)));
    }

    private void showRealname(String realname, String idcard) {
        // Tools.getHiddenRealName of the name, followed by Tools.getHiddenIdcard of the id number
        // in parentheses.
        idcardText.setText(Tools.getHiddenRealName(realname) + "(" + Tools.getHiddenIdcard(idcard) + ")");
    }

    private void showClearCacheDialog() {
        // The listener clears the cache only when the dialog is confirmed; the child fragment
        // manager makes this fragment own the dialog.
        CommonDialog dialog = CommonDialog.newInstance(new ClearCacheConfirmListener(this));
        dialog.setTitle(context.getString(R.string.prompt_info));
        dialog.setContent(context.getString(R.string.is_clear_cache));
        dialog.showDialog(getChildFragmentManager());
    }

    private void exitLogin() {
        // Stored login state is cleared first, then the main screen opens and the host activity
        // finishes, so back does not return to settings.
        PreferenceUtil.getInstance().exitLogin();
        UIHelper.startMain(context);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.head_left_icon:
                finishActivity();
                break;
            case R.id.idcard_layout:
                checkRealnameAuth();
                break;
            case R.id.bank_layout:
                checkBankCard();
                break;
            case R.id.login_password:
                // Both password screens replace this one inside the host's R.id.fragment_base
                // container.
                replaceFragment(R.id.fragment_base, new ModifyLoginPwdFragment());
                break;
            case R.id.gesture_password:
                replaceFragment(R.id.fragment_base, new GesturePwdFragment());
                break;
            case R.id.clear_cache_bn:
                showClearCacheDialog();
                break;
            case R.id.safe_exit_bn:
                exitLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, e.g. a cancelled activity, leaves both rows as they were.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 comes from checkBankCard's BindBankActivity. Only the bank row refreshes,
            // and only if both bank values are now stored.
            if (requestCode == 1) {
                String bankName = PreferenceUtil.getInstance().getValue("_bank_name");
                String bankCard = PreferenceUtil.getInstance().getValue("_bank_card");
                if (!Tools.isEmpty(bankName) && !Tools.isEmpty(bankCard)) {
                    bankCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    showBankCard(bankName, bankCard);
                }
            } else if (requestCode == 2) {
                String realname = PreferenceUtil.getInstance().getValue("_realname");
                String idcard = PreferenceUtil.getInstance().getValue("_idcard");
                if (!Tools.isEmpty(realname) && !Tools.isEmpty(idcard)) {
                    idcardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    showRealname(realname, idcard);
                }
            }
        }
    }


    /**
     * 检验实名认证
     */
    private void checkRealnameAuth() {
        String realname = PreferenceUtil.getInstance().getValue("_realname");
        String idcard = PreferenceUtil.getInstance().getValue("_idcard");
        // An already verified user gets no action here.
        if (Tools.isEmpty(realname) || Tools.isEmpty(idcard)) {
            startActivityForResult(new Intent(context, RealnameAuthActivity.class), 2);
        }
    }

    /**
     * 检验银行卡
     */
    private void checkBankCard() {
        String realname = PreferenceUtil.getInstance().getValue("_realname");
        String idcard = PreferenceUtil.getInstance().getValue("_idcard");
        String bankName = PreferenceUtil.getInstance().getValue("_bank_name");
        String bankCard = PreferenceUtil.getInstance().getValue("_bank_card");
        // Verification comes first. Without a name and id, the bank tap opens RealnameAuthActivity
        // with request 2, and its result refreshes only the id row.
        if (Tools.isEmpty(realname) || Tools.isEmpty(idcard)) {
            ToastUtil.makeText(context, R.string.hint_no_realname);
            startActivityForResult(new Intent(context, RealnameAuthActivity.class), 2);
        } else if (Tools.isEmpty(bankName) || Tools.isEmpty(bankCard)) {
            // Verified but no card yet opens card binding; when a card is also stored, nothing
            // happens.
            startActivityForResult(new Intent(context, BindBankActivity.class), 1);
        }
    }
}
