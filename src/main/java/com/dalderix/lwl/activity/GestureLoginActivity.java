/*
 * Unlocks the app with the stored gesture. GestureLoginListener checks each drawing against
 * gesturePassword and calls finishLogin on a match or onPatternError on a miss. finishLogin either
 * returns "bool" true to a "model" 1 caller or opens the main screen. The fifth miss logs the user
 * out, clears the stored pattern and opens the my-fragment screen at index 0.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.LockPatternView;

/**
 * 手势登录: checks the drawn gesture against "_lock_password". At start it opens main; with
 * "model" 1 (gesture settings, switching off) it answers "bool" true. After 5 wrong gestures the
 * user is logged out and sent to log in.
 */
public class GestureLoginActivity extends BaseActivity implements View.OnClickListener {

    LockPatternView patternView;
    String gesturePassword;
    private TextView messageText;
    private int model;
    /**
     * Counts down with each miss and is never raised in this class.
     */
    private int errorsLeft = 5;

    void finishLogin() {
        if (model == 1) {
            setResult(RESULT_OK, new Intent().putExtra("bool", true));
        } else {
            UIHelper.startMain(activity);
        }
        finish();
    }

    void onPatternError() {
        // The first miss leaves 4 and shows that number; the fifth miss leaves 0 and takes the
        // logout branch.
        errorsLeft--;
        if (errorsLeft > 0) {
            messageText.setText(getString(R.string.format_gesture_error, errorsLeft));
        } else {
            PreferenceUtil.getInstance().exitLogin();
            // The stored pattern is emptied along with the login.
            PreferenceUtil.getInstance().putValue("_lock_password", "");
            UIHelper.startMyFragment(activity, 0);
            finish();
        }
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        messageText = (TextView) findViewById(R.id.message_text);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        patternView.setOnPatternListener(new GestureLoginListener(this));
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
        setContentView(R.layout.activity_gesture_login);
        setDefaultStatusBarTint();

        model = getIntent().getIntExtra("model", 0);
        // Read once at creation, so the stored value is fixed for this screen's life.
        gesturePassword = PreferenceUtil.getInstance().getValue("_lock_password");
        initViews();
    }
}
