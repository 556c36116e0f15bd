/*
 * Shows the user's available balance, masked name, ID card and bank card from preferences, and
 * takes a recharge amount. A valid amount of at least 100 is sent to the server with Api.charge
 * while a non-cancelable progress dialog shows. startPay posts the merchant, terminal, sign and
 * request fields from a RechargeBean to that bean's URL through OkHttpUtils, and
 * RechargeUrlCallback handles the reply. onActivityResult handles request code 100 and, on result
 * "1", opens the main screen with 3 and finishes. initView must run before initData, which writes
 * into the views initView finds.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.RechargeBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText, idcardText, bankCardText;
    private MyEditText amountEdit;
    private Button nextButton;

    ProgressLoadingDialog loadingDialog;

    /*
   * 充值金额输入监控
   * */
    private TextWatcher amountWatcher = new RechargeAmountWatcher(this);

    /*
    * 请求充值
    * */
    private void requestRecharge(float amount) {
        loadingDialog.showDialog(getSupportFragmentManager());
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        // The amount travels as the float that submitRecharge parsed.
        Api.charge(uid, amount, new RechargeCallback(this));
    }

    /*
    * 开通充值流程
    * */
    void startPay(RechargeBean bean) {
        // The form posts exactly four fields, each copied from the bean, to the URL the bean
        // supplies.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(bean.getUrl());
        builder.addParams("merchant_id", bean.getMerchant_id());
        builder.addParams("terminal_id", bean.getTerminal_id());
        builder.addParams("sign", bean.getSign());
        builder.addParams("requestParams", bean.getRequestParams());
        builder.build().execute(new RechargeUrlCallback(this));
    }

    /*
   * 显示银行卡name和number
   * @params 银行卡姓名和卡号
   * */
    private void showBankCard(String name, String bankCard) {
        // The card number is masked by Tools.getHiddenBankCard before it is placed with the bank
        // name into the format string.
        bankCardText.setText(activity.getString(R.string.format_bank_card_info, name, Tools.getHiddenBankCard(bankCard)));
    }

    /**
     * 更新真实姓名和身份证号
     */
    private void showRealName(String realname, String idcard) {
        // Both values are masked, with the ID card shown in parentheses after the name.
        idcardText.setText(Tools.getHiddenRealName(realname) + "(" + Tools.getHiddenIdcard(idcard) + ")");
    }

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.balance_hint);      //余额
        idcardText = (TextView) findViewById(R.id.idcard_text);        //身份证号
        bankCardText = (TextView) findViewById(R.id.bank_card_text);    //银行卡

        amountEdit = (MyEditText) findViewById(R.id.amount_edit);          //金额输入
        amountEdit.addTextChangedListener(amountWatcher);

        nextButton = (Button) findViewById(R.id.next_bn);
        nextButton.setOnClickListener(this);
    }

    private void initData() {
        loadingDialog = new ProgressLoadingDialog();
        loadingDialog.setCancelable(false);
        String realname = PreferenceUtil.getInstance().getValue("_realname");
        String idcard = PreferenceUtil.getInstance().getValue("_idcard");
        String bankName = PreferenceUtil.getInstance().getValue("_bank_name");
        String bankCard = PreferenceUtil.getInstance().getValue("_bank_card");
        float balanceValue = PreferenceUtil.getInstance().getFloatValue("_balance");
        balanceText.setText(activity.getString(R.string.available_balance, Tools.uiMoneyText(balanceValue)));

        // Each line is filled only when Tools.isArrayEmpty reports its pair of stored values as
        // not empty. Otherwise the view keeps its layout text.
        if (!Tools.isArrayEmpty(realname, idcard)) {
            showRealName(realname, idcard);
        }
        if (!Tools.isArrayEmpty(bankName, bankCard)) {
            showBankCard(bankName, bankCard);
        }
    }

    /**
     * 提交充值信息
     */
    private void submitRecharge() {
        String amount = amountEdit.getText().toString().trim();
        if (Tools.isEmpty(amount)) {
            ToastUtil.makeText(activity, R.string.hint_amount_charge);
            return;
        }

        // Checked first so that Float.parseFloat is reached only with text that Tools.isDouble
        // accepts.
        if (!Tools.isDouble(amount)) {
            ToastUtil.makeText(activity, R.string.money_no_number);
            return;
        }
        float money = Float.parseFloat(amount);
        // The minimum is 100: "99.99" is refused with a hint, while "100" is sent.
        if (money < 100) {
            ToastUtil.makeText(activity, R.string.hint_amount_charge_least);
            return;
        }
        requestRecharge(money);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            String resultMessage = "";
            String resultAction = "";
            // Without result data the cancel hint is shown and resultAction stays "", matching no
            // branch.
            if (data != null && data.getExtras() != null) {
                resultAction = data.getExtras().getString("PAY_RESULT");
                resultMessage = data.getExtras().getString("PAY_MESSAGE");
            } else {
                resultMessage = activity.getString(R.string.baofu_cancel_hint);
                ToastUtil.makeText(activity, resultMessage);
            }
            // Codes "-1", "0" and "10" only show the returned message.
            if (resultAction.equals("-1")) {
                ToastUtil.makeText(activity, resultMessage);
            } else if (resultAction.equals("0")) {
                ToastUtil.makeText(activity, resultMessage);
            } else if (resultAction.equals("1")) {
                //成功
                ToastUtil.makeText(activity, R.string.recharge_success);
                // On success the main screen is opened with 3 and this screen closes.
                UIHelper.startMain(activity, 3);
                finish();
            } else if (resultAction.equals("10")) {
                ToastUtil.makeText(activity, resultMessage);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.next_bn:
                submitRecharge();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setDefaultStatusBarTint();

        initView();
        // initData needs the text views that initView looks up, so this order is fixed.
        initData();
    }

}
