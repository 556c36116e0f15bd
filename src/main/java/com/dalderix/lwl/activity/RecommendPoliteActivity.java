/*
 * Shows the user's recommend screen. It opens with only the loading view visible, then requests
 * data with Api.getExtension for the "_uid" user, passing this activity to
 * RecommendPoliteCallback. The recommend button and the rule link both open the rule screen with
 * the code field. The my-recommend link opens the referred customers list.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;

/**
 * 推荐有礼
 */
public class RecommendPoliteActivity extends BaseActivity implements View.OnClickListener {

    View loadingView;
    View contentView;
    View emptyView;
    ImageView picView;
    TextView codeText;

    /**
     * No method here assigns code, so the rule screen receives whatever it holds when tapped,
     * which is null until it is set.
     */
    String code;

    private void initView() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        loadingView = findViewById(R.id.layout_loading_progress);
        contentView = findViewById(R.id.content_layout);
        emptyView = findViewById(R.id.empty_view);
        // Starting state before the request is made: loading shown, content and empty views
        // hidden.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        picView = (ImageView) findViewById(R.id.recommend_pic);
        codeText = (TextView) findViewById(R.id.recommend_code);

        Button recommendBtn = (Button) findViewById(R.id.recommend_bn);
        TextView ruleText = (TextView) findViewById(R.id.recommend_rule);
        TextView myRecommendText = (TextView) findViewById(R.id.my_recommend);

        recommendBtn.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        myRecommendText.setOnClickListener(this);
    }

    /*
    * 加载推广码
    * */
    private void loadRecommendCode() {
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.getExtension(uid, new RecommendPoliteCallback(this));
    }

    /*
    * 打开推荐规则
    * */
    private void openRecommendRule() {
        UIHelper.startRecommendRule(activity, code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            // The button and the rule link lead to the same screen.
            case R.id.recommend_bn:
                openRecommendRule();
                break;
            case R.id.recommend_rule:
                openRecommendRule();
                break;
            case R.id.my_recommend:
                UIHelper.startMyRecommend(activity);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_polite);
        setDefaultStatusBarTint();

        initView();
        // initView runs first so the views and fields exist before any reply.
        loadRecommendCode();
    }
}
