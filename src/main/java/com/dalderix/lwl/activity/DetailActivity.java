/*
 * Shows the account's fund figures. onCreate binds the views and then loadFunds asks Api.getFunds
 * for the stored uid. DetailCallback receives this activity so it can reach the package-private
 * layouts and the six TextViews.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.widget.HeadView;

/**
 * 账户明细: the account figures that DetailCallback fills from the funds answer.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the callback can switch between the loading, content and empty views and
     * set the figures.
     */
    View loadingLayout, contentLayout, emptyView;
    TextView totalText, balanceText, principalText, incomeText, frozenText, experienceText;

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        loadingLayout = findViewById(R.id.layout_loading_progress);
        contentLayout = findViewById(R.id.layout_content);
        emptyView = findViewById(R.id.empty_view);
        totalText = (TextView) findViewById(R.id.total_text);
        balanceText = (TextView) findViewById(R.id.balance_text);
        principalText = (TextView) findViewById(R.id.principal_text);
        incomeText = (TextView) findViewById(R.id.income_text);
        frozenText = (TextView) findViewById(R.id.frozen_text);
        experienceText = (TextView) findViewById(R.id.experience_text);
    }

    /**
     * The uid comes from preferences. The request is sent only after initViews, so the views exist
     * by the time the answer arrives.
     */
    private void loadFunds() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.getFunds(uid, new DetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setDefaultStatusBarTint();

        initViews();
        loadFunds();
    }
}
