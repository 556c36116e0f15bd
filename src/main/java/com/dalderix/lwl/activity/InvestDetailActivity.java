/*
 * Shows a summary of one loan, picked by the "id" extra, and leads to the invest screen. onCreate
 * reads the id, binds the views with the loading view shown and asks Api.investDetail for the data
 * with an InvestDetailCallback. showDetail then writes the title, rate, term, minimum amount,
 * investor count, progress and pay way from the bean. The head's right text opens the full info
 * screen with the investInfo field, and the commit button checks the login before it opens the
 * invest screen for the same id.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.InvestInfoBean;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;

/**
 * 标详情
 */
public class InvestDetailActivity extends BaseActivity implements View.OnClickListener {

    View loadingView, contentView, emptyView;
    private int investId;
    /**
     * Not assigned anywhere in this class; it stays null until it is set from outside, and it is
     * passed on as it stands.
     */
    InvestInfoBean investInfo;

    private TextView titleText, rateText, termText, moneyText, personText, bidNumText, payWayText;
    private android.widget.ProgressBar progressBar;

    void showDetail(InvestInfoBean bean) {
        titleText.setText(Tools.setTextViewText(bean.getBorrow_name()));
        rateText.setText(Tools.uiMoneyText(bean.getRate()) + "%");
        termText.setText(Tools.setTextViewText(bean.getBorrow_duration()));
        moneyText.setText(bean.getBorrow_min() + "元");
        personText.setText(bean.getGmcount() + "人");
        int progress;
        // A zero total skips the division and shows 0 progress.
        if (bean.getBorrow_money() == 0) {
            progress = 0;
        } else {
            // The cast to int cuts the percentage toward zero before it reaches the bar.
            progress = (int) ((bean.getHas_borrow() / bean.getBorrow_money()) * 100);
        }
        progressBar.setProgress(progress);
        // The same percentage is used again in the label, together with the remaining amount.
        bidNumText.setText(activity.getString(R.string.format_bid_scale, progress, (Tools.uiMoneyText(bean.getRemain_borrow())) + "元"));
        payWayText.setText(Tools.setTextViewText(bean.getPay_way()));
    }

    /**
     * Has to run before loadData, which sends investId; a missing extra gives 0.
     */
    private void readIntent() {
        investId = getIntent().getIntExtra("id", 0);
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);
        headView.rightText.setOnClickListener(this);

        loadingView = findViewById(R.id.layout_loading_progress);
        contentView = findViewById(R.id.invert_scrollview);
        emptyView = findViewById(R.id.empty_view);
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.d_title);
        rateText = (TextView) findViewById(R.id.d_rate);
        termText = (TextView) findViewById(R.id.d_term);
        moneyText = (TextView) findViewById(R.id.d_money);
        personText = (TextView) findViewById(R.id.d_person);
        progressBar = (android.widget.ProgressBar) findViewById(R.id.d_progress);
        bidNumText = (TextView) findViewById(R.id.d_bid_num);
        payWayText = (TextView) findViewById(R.id.d_pay_way);
        Button investButton = (Button) findViewById(R.id.commit_bn);

        investButton.setOnClickListener(this);
    }

    private void loadData() {
        Api.investDetail(investId, new InvestDetailCallback(this));
    }

    private void goToImmediateInvest() {
        // Any uid below 1, including the 0 stored when no one has logged in, counts as not logged
        // in and leads to the screen opened with 0 instead.
        if (PreferenceUtil.getInstance().getIntValue("_uid") < 1) {
            ToastUtil.makeText(activity, R.string.hint_not_login);
            UIHelper.startMyFragment(activity, 0);
        } else {
            UIHelper.startImmediateInvest(activity, investId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_text:
                // investInfo is passed as it is, so if it has not been set yet the next screen
                // receives null.
                UIHelper.startInvestDetailInfo(activity, investInfo);
                break;
            case R.id.commit_bn:
                goToImmediateInvest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_detail);
        setDefaultStatusBarTint();
        readIntent();
        initViews();
        loadData();
    }
}
