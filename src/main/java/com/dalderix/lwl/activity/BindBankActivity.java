/*
 * Binds a bank card to the logged-in user. The user picks a bank from the list and types the card
 * number and an SMS code, and submitBindBank sends them through Api.bindBank along with the uid
 * and phone held in PreferenceUtil. Tapping the send-code button disables that button, schedules a
 * one-second Timer task and requests the code. The handler takes one second off secondsLeft for
 * each message with what 1 and shows the count on the button; stopCountdown restores the button
 * and the 120-second start once the count reaches zero. initViews must run before any click,
 * because the click paths use the views and the loading dialog it creates.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.SelectBankAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.SelectBankBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 绑定银行卡: pick the bank, type the card number and the SMS code sent to the user's phone
 * (Api.sendSmsById), then Api.bindBank; RESULT_OK when bound.
 */
public class BindBankActivity extends BaseActivity implements View.OnClickListener {

    private EditText cardEdit, smsEdit;
    private Button verifyButton;
    private SelectBankAdapter bankAdapter;
    ProgressLoadingDialog loadingDialog;
    String selectedBankName;

    private Timer timer;
    /**
     * Starting value of the countdown; stopCountdown puts it back to 120 so the next send starts
     * from the full count.
     */
    private int secondsLeft = 120;
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity,
     * which is the one allowed to change verifyButton.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                secondsLeft--;
                // Starting from 120, the button shows 119 down to 1, and the 120th message brings
                // the count to 0, which calls stopCountdown instead of showing 0.
                if (secondsLeft <= 0) {
                    stopCountdown();
                } else {
                    verifyButton.setText(getString(R.string.format_repeat_verify, secondsLeft));
                }
            }
        }
    };

    /**
     * Nulls the timer after cancelling it, so a later call or onDestroy finds nothing left to
     * cancel.
     */
    void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        secondsLeft = 120;
        verifyButton.setEnabled(true);
        verifyButton.setText(R.string.get_verify_code);
    }

    private void sendVerifyCode() {
        // Disabled before the Timer starts so a second tap cannot start a second Timer; only
        // stopCountdown enables the button again.
        verifyButton.setEnabled(false);
        timer = new Timer();
        // Delay 0 and period 1000 ms: the task runs at once and then once a second on the Timer's
        // own thread.
        timer.schedule(new BindBankCountdownTask(this), 0, 1000);
        Api.sendSmsById(PreferenceUtil.getInstance().getIntValue("_uid"), new BindBankVerifyCodeCallback(this));
    }

    private void submitBindBank() {
        // Spaces are removed, so a number typed in groups such as "6222 0000" is sent as
        // "62220000".
        String cardNumber = cardEdit.getText().toString().replace(" ", "");
        String code = smsEdit.getText().toString().trim();
        // Cleared before the scan so an earlier attempt's bank cannot carry over; if several items
        // are selected, the last one in list order wins.
        selectedBankName = null;
        for (SelectBankBean bean : bankAdapter.getItems()) {
            if (bean.isSelected()) {
                selectedBankName = bean.getTitle();
            }
        }
        // Checked in order: bank, then card, then code. The first one missing shows its hint and
        // nothing is sent.
        if (Tools.isEmpty(selectedBankName)) {
            ToastUtil.makeText(activity, R.string.hint_select_bank);
            return;
        }
        if (Tools.isEmpty(cardNumber)) {
            ToastUtil.makeText(activity, R.string.hint_bank_card_number);
            return;
        }
        if (Tools.isEmpty(code)) {
            ToastUtil.makeText(activity, R.string.hint_sms_verify_code);
            return;
        }
        // The dialog was made non-cancelable in initViews, so the user cannot dismiss it while the
        // request runs.
        loadingDialog.showDialog(getSupportFragmentManager());
        PreferenceUtil preference = PreferenceUtil.getInstance();
        // The phone number is stored as a long and sent as its decimal string.
        Api.bindBank(preference.getIntValue("_uid"), selectedBankName, cardNumber,
                String.valueOf(preference.getLongValue("_phone")), code, new BindBankCallback(this, cardNumber));
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        TextView realnameText = (TextView) findViewById(R.id.realname_text);
        realnameText.setText(Tools.getHiddenRealName(PreferenceUtil.getInstance().getValue("_realname")));
        cardEdit = (EditText) findViewById(R.id.bank_card_edit);
        smsEdit = (EditText) findViewById(R.id.sms_edit);
        verifyButton = (Button) findViewById(R.id.send_verify_code);
        verifyButton.setOnClickListener(this);
        findViewById(R.id.commit_bn).setOnClickListener(this);

        RecyclerView bankList = (RecyclerView) findViewById(R.id.bank_recyclerview);
        bankList.setLayoutManager(new LinearLayoutManager(activity));
        bankAdapter = new SelectBankAdapter(activity);
        bankList.setAdapter(bankAdapter);
        List<SelectBankBean> banks = new ArrayList<>();
        // One bean per entry of bank_names, in resource order, all with the same icon; none starts
        // selected here.
        for (String name : getResources().getStringArray(R.array.bank_names)) {
            SelectBankBean bean = new SelectBankBean();
            bean.setTitle(name);
            bean.setIconResId(R.drawable.icon_bank);
            banks.add(bean);
        }
        bankAdapter.appendItems(banks);

        loadingDialog = new ProgressLoadingDialog();
        loadingDialog.setCancelable(false);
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
                submitBindBank();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank);
        setDefaultStatusBarTint();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running so its task no longer fires after the activity
        // is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
