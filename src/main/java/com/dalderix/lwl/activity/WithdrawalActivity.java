/*
 * Withdraws money from the stored balance to the bound card. initViews shows the balance and the
 * card from preferences, with the card number passed through getHiddenBankCard.
 * WithdrawalAmountWatcher keeps the preview in step with the amount. The verify button disables
 * itself, starts a one-second Timer task and requests an SMS code. An SMS receiver, registered in
 * onCreate and unregistered in onDestroy, hands codes to WithdrawalSmsReceiver. submitWithdrawal
 * checks the amount and code and calls Api.withdraw, with WithdrawalCallback receiving the answer.
 */
package com.dalderix.lwl.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.receiver.SmsBroadcastReceiver;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

import java.util.Timer;

/**
 * 提现: amount up to the balance, SMS code sent to the user's phone (Api.sendSmsById), then
 * Api.withdraw.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText, bankCardText, previewText;
    private MyEditText amountEdit;
    /**
     * Package-private so the helper classes built with this activity can reach these fields.
     */
    MyEditText smsEdit;
    Button verifyButton;
    ProgressLoadingDialog loadingDialog;

    /**
     * The countdown start of 120 seconds, package-private for the countdown helpers.
     */
    int secondsLeft = 120;
    Handler countdownHandler = new WithdrawalCountdownHandler(this);
    private Timer timer;
    private SmsBroadcastReceiver smsReceiver;
    /**
     * Read once from "_balance" in initViews and used as the upper limit in submitWithdrawal.
     */
    private float balance;

    /**
     * Text that is empty or not a number counts as 0, so "" or "abc" shows a preview of 0.
     */
    void updateAmountPreview(String amount) {
        float money = Tools.isDouble(amount) ? Float.parseFloat(amount) : 0;
        previewText.setText(getString(R.string.format_withdrawal_preview, Tools.uiMoneyText(money)));
    }

    /**
     * Nulls the timer after cancelling it, so onDestroy does not cancel it a second time.
     */
    void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        verifyButton.setEnabled(true);
        verifyButton.setText(R.string.get_verify_code);
    }

    private void sendVerifyCode() {
        // Disabled before the Timer starts so repeated taps cannot start more than one countdown.
        verifyButton.setEnabled(false);
        timer = new Timer();
        // Delay 0 and period 1000 ms: the task first runs at once and then every second on the
        // Timer's thread.
        timer.schedule(new WithdrawalCountdownTask(this), 0, 1000);
        Api.sendSmsById(PreferenceUtil.getInstance().getIntValue("_uid"), new WithdrawalVerifyCodeCallback(this));
    }

    private void submitWithdrawal() {
        String amount = amountEdit.getText().toString().trim();
        String code = smsEdit.getText().toString().trim();
        // Checked in order: amount present, amount numeric, amount not above the balance, code an
        // integer. The first failure shows its toast and stops.
        if (Tools.isEmpty(amount)) {
            ToastUtil.makeText(activity, R.string.hint_amount_withdrawal);
            return;
        }
        if (!Tools.isDouble(amount)) {
            ToastUtil.makeText(activity, R.string.money_no_number);
            return;
        }
        float money = Float.parseFloat(amount);
        // Only a larger amount is refused, so withdrawing exactly the whole balance passes.
        if (money > balance) {
            ToastUtil.makeText(activity, R.string.hint_withdrawal_beyond_balance);
            return;
        }
        if (!Tools.isInteger(code)) {
            ToastUtil.makeText(activity, R.string.hint_sms_verify_code);
            return;
        }
        // Non-cancelable, so it stays up while the withdrawal request runs.
        loadingDialog.showDialog(getSupportFragmentManager());
        Api.withdraw(PreferenceUtil.getInstance().getIntValue("_uid"), money, code, new WithdrawalCallback(this));
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.balance_hint);
        bankCardText = (TextView) findViewById(R.id.bank_card_text);
        previewText = (TextView) findViewById(R.id.preview_text);
        amountEdit = (MyEditText) findViewById(R.id.amount_edit);
        smsEdit = (MyEditText) findViewById(R.id.sms_edit);
        verifyButton = (Button) findViewById(R.id.send_verify_code);
        amountEdit.addTextChangedListener(new WithdrawalAmountWatcher(this));
        verifyButton.setOnClickListener(this);
        findViewById(R.id.commit_bn).setOnClickListener(this);

        loadingDialog = new ProgressLoadingDialog();
        loadingDialog.setCancelable(false);

        PreferenceUtil preference = PreferenceUtil.getInstance();
        balance = preference.getFloatValue("_balance");
        balanceText.setText(getString(R.string.available_balance, Tools.uiMoneyText(balance)));
        bankCardText.setText(getString(R.string.format_bank_card_info, preference.getValue("_bank_name"),
                Tools.getHiddenBankCard(preference.getValue("_bank_card"))));
        // An empty amount gives a starting preview of 0.
        updateAmountPreview("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.send_verify_code:
                sendVerifyCode();
                break;
            case R.id.commit_bn:
                submitWithdrawal();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setDefaultStatusBarTint();

        initViews();
        smsReceiver = new SmsBroadcastReceiver();
        // Listens for the SMS_RECEIVED broadcast; the code listener is attached right after
        // registering.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        smsReceiver.setSmsCodeListener(new WithdrawalSmsReceiver(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered.
        unregisterReceiver(smsReceiver);
        if (timer != null) {
            timer.cancel();
        }
    }
}
