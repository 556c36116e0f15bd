/*
 * Sends a user's feedback text through Api.suggest. A FeedbackTextWatcher built with this activity
 * watches the edit box while the user types. Submitting trims the text, rejects it when empty,
 * shows a non-cancelable progress dialog and passes the stored uid and the text to the API, with
 * FeedbackCallback receiving the answer.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.dialog.ProgressLoadingDialog;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;

/**
 * 意见反馈: up to 100 characters, sent with Api.suggest.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    EditText feedbackEdit;
    TextView wordCountText;
    ProgressLoadingDialog progressDialog;

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        wordCountText = (TextView) findViewById(R.id.word_count_text);
        // Starts with the 100-character limit filled into the hint before anything is typed.
        wordCountText.setText(getString(R.string.hint_feedback_word_limit, 100));
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        findViewById(R.id.commit_bn).setOnClickListener(this);

        progressDialog = new ProgressLoadingDialog();
        progressDialog.setCancelable(false);
    }

    private void submitFeedback() {
        String content = feedbackEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and is not sent.
        if (Tools.isEmpty(content)) {
            ToastUtil.makeText(activity, R.string.hint_feedback_content);
            return;
        }
        // The dialog cannot be cancelled, so it stays up until something dismisses it after the
        // request.
        progressDialog.showDialog(getSupportFragmentManager());
        int uid = PreferenceUtil.getInstance().getIntValue("_uid");
        Api.suggest(uid, content, new FeedbackCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.commit_bn:
                submitFeedback();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setDefaultStatusBarTint();

        initViews();
    }
}
