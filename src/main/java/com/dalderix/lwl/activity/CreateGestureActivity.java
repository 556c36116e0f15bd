/*
 * Lets the user set a new lock pattern by drawing it twice. CreateGestureListener reports each
 * step through updateStatus, which shows the Status message and switches the indicator and pattern
 * view. When the second drawing matches, the pattern's MD5 from LockPatternUtil is stored under
 * "_lock_password" and the screen finishes. Only a "model" of 1 also returns RESULT_OK with "bool"
 * true.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.LockPatternUtil;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.LockPatternIndicator;
import com.dalderix.lwl.widget.LockPatternView;
import com.dalderix.lwl.widget.PatternCell;

import java.util.List;

/**
 * 创建手势密码: draw twice; the MD5 of the pattern is saved as "_lock_password". Started after
 * login, and with "model" 1 (switch on, answers "bool") or 2 (modify) from the gesture settings.
 */
public class CreateGestureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each status holds the string resource that updateStatus puts in messageText.
     */
    enum Status {
        CORRECT(R.string.gesture_draw_again),
        LESSERROR(R.string.gesture_less_error),
        CONFIRMERROR(R.string.gesture_confirm_error),
        CONFIRMCORRECT(R.string.gesture_set_success);

        final int strId;

        Status(int strId) {
            this.strId = strId;
        }
    }

    LockPatternView patternView;
    private LockPatternIndicator indicator;
    private TextView messageText;
    /**
     * Package-private, like patternView, so the listener in this package can reach it.
     */
    List<PatternCell> savedPattern;
    private int model;

    void updateStatus(Status status, List<PatternCell> pattern) {
        messageText.setText(status.strId);
        switch (status) {
            // First drawing accepted: the indicator shows it and the view goes back to normal for
            // the confirming draw.
            case CORRECT:
                indicator.setIndicator(pattern);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
            case CONFIRMERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error display is cleared after 600 ms so the user can draw again.
                patternView.clearDelayed(600L);
                break;
            case CONFIRMCORRECT:
                PreferenceUtil.getInstance().putValue("_lock_password", LockPatternUtil.patternToMD5(pattern));
                ToastUtil.makeText(activity, R.string.gesture_set_success);
                // With "model" 0 or 2 the screen finishes without setting a result, so the caller
                // receives the Activity default RESULT_CANCELED.
                if (model == 1) {
                    setResult(RESULT_OK, new Intent().putExtra("bool", true));
                }
                finish();
                break;
        }
    }

    private void initViews() {
        HeadView headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);

        messageText = (TextView) findViewById(R.id.message_text);
        indicator = (LockPatternIndicator) findViewById(R.id.lock_indicator);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        patternView.setOnPatternListener(new CreateGestureListener(this));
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
        setContentView(R.layout.activity_create_gesture);
        setDefaultStatusBarTint();

        // Defaults to 0 when the starter passed no "model".
        model = getIntent().getIntExtra("model", 0);
        initViews();
    }
}
