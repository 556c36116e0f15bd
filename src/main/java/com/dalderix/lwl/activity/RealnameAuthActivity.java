/*
 * Collects a real name and ID card number, checks them locally and sends them to the server
 * through Api.authName while a non-cancelable progress dialog is shown. startPellavioPay takes the
 * server's RealnameAuthBean and opens PellavioPayActivity with request code 100. onActivityResult
 * handles that code: result "1" stores the name and number in preferences and returns RESULT_OK.
 * The validated values are kept in fields between the request and that result. The header back
 * icon and the Back key both go through exitAuth.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pellavio.sdk.auth.PellavioPayActivity;
import com.dalderix.lwl.ActivityStack;
import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.RealnameAuthBean;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.IdCard;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.utils.ViewUtil;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

public class RealnameAuthActivity extends BaseActivity implements View.OnClickListener {

    private MyEditText realnameEdit, idcardEdit;
    private String realname;
    private String idcard;
    ProgressLoadingDialog loadingDialog;

    void startPellavioPay(RealnameAuthBean bean) {
        Intent intent = new Intent(this, PellavioPayActivity.class);
        Bundle bundle = new Bundle();
        String merchantId = bean.getMerchant_id();
        String terId = bean.getTerminal_id();
        // Concatenation with "" turns the user id into a String for putString.
        bundle.putString("userId", "" + bean.getUser_id());
        bundle.putString("merchantId", merchantId);
        bundle.putString("terminalId", terId);
        bundle.putString("pageUrl", bean.getPage_url());
        bundle.putString("serviceUrl", bean.getService_url());
        bundle.putString("model", "mobile");

        bundle.putInt("PAY_BUSINESS", Const.PELLAVIO_RELEASE_CODE);
        intent.putExtras(bundle);
        // Request code 100 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 100);
    }

    /*
    * 请求进行实名认证
    * */
    private void requestRealnameAuth(String realname, String idcard) {
        // The dialog was made non-cancelable in initDialog, so Back cannot dismiss it, and no
        // method in this class hides it.
        loadingDialog.showDialog(getSupportFragmentManager());
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.authName(uid, realname, idcard, new RealnameAuthCallback(this));
    }

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        realnameEdit = (MyEditText) findViewById(R.id.realname_edit);      //真实姓名
        idcardEdit = (MyEditText) findViewById(R.id.idcard_edit);          //身份证号

        idcardEdit.setFilters(ViewUtil.IdcardEditView());                  //身份证输入格式

        Button finishButton = (Button) findViewById(R.id.finish_bn);
        finishButton.setOnClickListener(this);
    }

    private void initDialog() {
        loadingDialog = new ProgressLoadingDialog();
        loadingDialog.setCancelable(false);
    }

    /*
    *  认证提交
    * */
    private void submitRealnameAuth() {
        String realname = realnameEdit.getText().toString().trim();
        // Spaces are removed anywhere in the number, so digits typed in groups reach validation as
        // one unbroken string.
        String idcard = idcardEdit.getText().toString().trim().replace(" ", "").trim();
        if (Tools.isEmpty(realname)) {
            ToastUtil.makeText(activity, R.string.hint_real_info);
            return;
        }
        if (Tools.isEmpty(idcard)) {
            ToastUtil.makeText(activity, R.string.hint_idcard_number);
            return;
        }
        // IDCardValidate returns an empty string for a valid number and otherwise a message, which
        // is shown as the toast.
        if (!IdCard.IDCardValidate(idcard).equals("")) {
            ToastUtil.makeText(activity, IdCard.IDCardValidate(idcard));
        } else {
            // Saved in fields because onActivityResult runs later and persists them only on
            // success.
            this.realname = realname;
            this.idcard = idcard;
            requestRealnameAuth(realname, idcard);
        }
    }

    private void exitAuth() {
        int size = ActivityStack.getActivities().size();
        // A size of 1 means this screen is the only one in ActivityStack. The main screen is
        // started before finishing so the app is not left with no screen.
        if (size == 1) {
            UIHelper.startMain(activity);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            String resultMessage = "";
            String resultAction = "";
            // Without result data a cancel hint is shown and resultAction stays "", which matches
            // none of the branches below.
            if (data != null && data.getExtras() != null) {
                resultAction = data.getExtras().getString("PAY_RESULT");
                resultMessage = data.getExtras().getString("PAY_MESSAGE");
            } else {
                resultMessage = activity.getString(R.string.baofu_cancel_hint);
                ToastUtil.makeText(activity, resultMessage);
            }
            // Codes "-1", "0" and "10" only show the message sent back; only "1" counts as
            // success.
            if (resultAction.equals("-1")) {
                ToastUtil.makeText(activity, resultMessage);
            } else if (resultAction.equals("0")) {
                ToastUtil.makeText(activity, resultMessage);
            } else if (resultAction.equals("1")) {
                //成功
                ToastUtil.makeText(activity, R.string.realname_auth_success);
                // These are the keys RechargeActivity.initData reads to show the masked name and
                // ID card.
                PreferenceUtil.getInstance().putValue("_realname", realname);
                PreferenceUtil.getInstance().putValue("_idcard", idcard);
                setResult(RESULT_OK);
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
                exitAuth();
                break;
            case R.id.finish_bn:
                submitRealnameAuth();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_auth);
        setDefaultStatusBarTint();

        initView();
        initDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAuth();
        }
        // The key is still passed to super after exitAuth has already called finish.
        return super.onKeyDown(keyCode, event);
    }

}
