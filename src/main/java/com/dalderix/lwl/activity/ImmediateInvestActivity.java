/*
 * Shows how much can be invested in one loan, picked by the "id" extra, and submits an investment
 * in it. onCreate inflates the layout, initViews binds the views with the loading view shown, and
 * loadData asks Api.investCheck for the data with an ImmediateInvestCallback. showInvestInfo then
 * fills the screen from the immediateBean field and turns on the commit button only for borrow
 * status 2, while updateProfitText works out the expected profit from an entered amount. A click
 * on commit runs submitInvest, which checks the amount and the optional password, shows the dialog
 * made in loadData and posts through Api.investMoney with an ImmediateInvestSubmitCallback.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.ImmediateIBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

/**
 * 立即投标
 */
public class ImmediateInvestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one of these three is meant to be visible at a time; initViews starts with the loading
     * view shown and the other two hidden.
     */
    View loadingView, contentView, emptyView;
    /**
     * Taken from the "id" extra in loadData; it is 0 when the extra is missing, and it is sent
     * again unchanged with the investment.
     */
    private int investId;
    /**
     * Null until it is assigned from outside this class; updateProfitText and fillMaxMoney check
     * for null before they use it.
     */
    ImmediateIBean immediateBean;
    /**
     * Made non-cancelable in loadData and shown only in submitInvest, so it must be created before
     * any submit can happen.
     */
    ProgressLoadingDialog loadingDialog;

    private TextView balanceHintText, balanceText, investMoneyText, profitText, hintText;
    private MyEditText investEdit;
    private View dHiddenView;
    private EditText passwordEdit;
    private Button commitButton;
    /**
     * Built by the field initializer with a reference to this activity and attached to the amount
     * field in initViews.
     */
    private TextWatcher textWatcher = new ImmediateInvestAmountWatcher(this);

    /**
     * Every value is read from the immediateBean field and not from the parameter, so that field
     * must be assigned before this is called. Beginner accounts see their has_tyj amount formatted
     * by uiMoneyText, and other accounts see their balance rounded to two decimals.
     */
    void showInvestInfo(ImmediateIBean bean) {
        if (immediateBean.getIs_beginner() == ImmediateIBean.IS_BEGINNER_NEW) {
            balanceHintText.setText(R.string.experience_amount);
            balanceText.setText(Tools.uiMoneyText(immediateBean.getHas_tyj()) + "元");
        } else {
            balanceHintText.setText(R.string.account_balance);
            balanceText.setText(Tools.getRoundNum(immediateBean.getBanlance(), 2) + "元");
        }
        investMoneyText.setText(Tools.getRoundNum(immediateBean.getRemain_borrow(), 2) + "元");
        // A borrow_max of 0 shows the hint without a limit; any other value is put into the
        // formatted hint text.
        if (immediateBean.getBorrow_max() == 0) {
            hintText.setText(R.string.invest_money_reminder_hint_no);
        } else {
            hintText.setText(activity.getString(R.string.invest_money_reminder_hint, immediateBean.getBorrow_max()));
        }
        // The password row is shown only for ISDXB_YES, which is also the only case in which
        // submitInvest asks for and sends a password.
        if (immediateBean.getIsdxb() == ImmediateIBean.ISDXB_YES) {
            dHiddenView.setVisibility(View.VISIBLE);
        } else {
            dHiddenView.setVisibility(View.GONE);
        }
        // Only status 2 turns the button on. Statuses 4, 6, 7 and 9 share the full label, and any
        // unlisted status, 8 for example, leaves the button off but keeps the normal invest label.
        switch (immediateBean.getBorrow_status()) {
            case 1:
                setCommitButton(false, R.string.invest_status_prepare);
                break;
            case 2:
                setCommitButton(true, R.string.at_once_invert);
                break;
            case 3:
                setCommitButton(false, R.string.invest_status_fail);
                break;
            case 4:
                setCommitButton(false, R.string.invest_status_full);
                break;
            case 5:
                setCommitButton(false, R.string.invest_status_review_fail);
                break;
            case 6:
                setCommitButton(false, R.string.invest_status_full);
                break;
            case 7:
                setCommitButton(false, R.string.invest_status_full);
                break;
            case 9:
                setCommitButton(false, R.string.invest_status_full);
                break;
            default:
                setCommitButton(false, R.string.at_once_invert);
                break;
        }
    }

    void updateProfitText(String investMoney) {
        // On any of these cases the method returns early, so the profit text keeps whatever it
        // showed before.
        if (Tools.isEmpty(investMoney) || !Tools.isInteger(investMoney) || immediateBean == null) {
            return;
        }
        int money;
        if (Tools.isEmpty(investMoney)) {
            money = 0;
        } else {
            money = Integer.parseInt(investMoney);
        }
        // For input "0" this shows "0元" without calling getInterest.
        if (money <= 0) {
            profitText.setText("0元");
        } else {
            // The interest comes from the repayment type, rate, whole amount and duration, and is
            // formatted by uiMoneyText.
            float profit = Tools.getInterest(immediateBean.getRepayment_type(), immediateBean.getRate(), money, immediateBean.getBorrow_duration());
            profitText.setText(Tools.uiMoneyText(profit) + "元");
        }
    }

    /**
     * The enabled branch is the only place in this class where the commit button gets a click
     * listener, so submitInvest can only run after showInvestInfo has set the bean. The disabled
     * branch blocks clicks through Tools.setViewAbleClick and uses the grey background.
     */
    private void setCommitButton(boolean isEnable, int textId) {
        if (isEnable) {
            commitButton.setOnClickListener(this);
            commitButton.setText(textId);
            commitButton.setBackgroundResource(R.drawable.login_bn_selected);
        } else {
            Tools.setViewAbleClick(commitButton, false);
            commitButton.setText(textId);
            commitButton.setBackgroundResource(R.drawable.bn_unable_click);
        }
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        loadingView = findViewById(R.id.layout_loading_progress);
        contentView = findViewById(R.id.content_layout);
        emptyView = findViewById(R.id.empty_view);
        // The loading view stays up until the loaded data switches the visible view.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        balanceHintText = (TextView) findViewById(R.id.balance_hint);
        balanceText = (TextView) findViewById(R.id.balance_text);
        investMoneyText = (TextView) findViewById(R.id.invest_money_text);
        investEdit = (MyEditText) findViewById(R.id.invest_edit);
        TextView allInvestText = (TextView) findViewById(R.id.all_invest);
        profitText = (TextView) findViewById(R.id.profit_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        dHiddenView = findViewById(R.id.d_is_hidden);
        passwordEdit = (EditText) findViewById(R.id.d_edit);
        commitButton = (Button) findViewById(R.id.commit_bn);

        allInvestText.setOnClickListener(this);
        // The watcher fires on every change to the amount, including the text that fillMaxMoney
        // writes.
        investEdit.addTextChangedListener(textWatcher);
    }

    private void loadData() {
        loadingDialog = new ProgressLoadingDialog();
        loadingDialog.setCancelable(false);
        // The user id comes from the "_uid" preference.
        investId = getIntent().getIntExtra("id", 0);
        Api.investCheck(PreferenceUtil.getInstance().getIntValue("_uid"), investId, new ImmediateInvestCallback(this));
    }

    /**
     * The whole part of the available money is written into the field: a balance of 1234.56 gives
     * "1234", while 0.8 is below 1 and leaves the field as it was. Writing the text fires the
     * attached watcher.
     */
    private void fillMaxMoney() {
        if (immediateBean != null) {
            float money;
            if (immediateBean.getIs_beginner() == ImmediateIBean.IS_BEGINNER_NEW) {
                money = immediateBean.getHas_tyj();
            } else {
                money = immediateBean.getBanlance();
            }
            if (money >= 1) {
                investEdit.setText("" + (int) money);
            }
        }
    }

    /**
     * Relies on immediateBean being set, which the listener path in setCommitButton makes sure of.
     * The checks run in this order: empty, not an integer, over the limit, then missing password,
     * and each failure shows a toast and stops.
     */
    private void submitInvest() {
        float ableMoney;
        if (immediateBean.getIs_beginner() == ImmediateIBean.IS_BEGINNER_NEW) {
            ableMoney = immediateBean.getHas_tyj();
        } else {
            ableMoney = immediateBean.getBanlance();
        }
        String moneyText = investEdit.getText().toString().trim();
        if (Tools.isEmpty(moneyText)) {
            ToastUtil.makeText(activity, R.string.hint_input_invest_money);
            return;
        }
        if (!Tools.isInteger(moneyText)) {
            ToastUtil.makeText(activity, R.string.money_no_number);
            return;
        }
        int money = Integer.parseInt(moneyText);
        // An int is compared with a float, so with a balance of 99.5 an input of 100 is refused
        // and 99 passes.
        if (money > ableMoney) {
            ToastUtil.makeText(activity, R.string.beyond_available_balance);
            return;
        }
        String pwd = null;
        if (immediateBean.getIsdxb() == ImmediateIBean.ISDXB_YES) {
            String dText = passwordEdit.getText().toString().trim();
            if (Tools.isEmpty(dText)) {
                ToastUtil.makeText(activity, R.string.hint_direct_mark_pwd);
                return;
            }
            // Only the MD5 hash of the password is sent; for loans that need no password, pwd
            // stays null.
            pwd = MD5Util.getMD5(dText);
        }
        // The dialog is shown before the request so the wait is visible.
        loadingDialog.showDialog(getSupportFragmentManager());
        Api.investMoney(PreferenceUtil.getInstance().getIntValue("_uid"), money, investId, pwd, new ImmediateInvestSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, "all invest" fills in the largest amount, and commit
        // submits.
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.all_invest:
                fillMaxMoney();
                break;
            case R.id.commit_bn:
                submitInvest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_invest);
        setDefaultStatusBarTint();
        initViews();
        loadData();
    }
}
