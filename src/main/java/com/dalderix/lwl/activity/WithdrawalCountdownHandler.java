/*
 * Counts down the resend delay for the withdrawal SMS code. It handles only message 1, which
 * WithdrawalCountdownTask posts, and ignores any other message.
 */
package com.dalderix.lwl.activity;

import android.os.Handler;
import android.os.Message;

import com.dalderix.lwl.R;

class WithdrawalCountdownHandler extends Handler {

    final WithdrawalActivity activity;

    WithdrawalCountdownHandler(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.secondsLeft--;
            // The tick that reaches zero refills secondsLeft with 120 for the next round and calls
            // resetCountdown instead of showing 0. For example, from 2 the first tick shows 1 and
            // the next one resets.
            if (activity.secondsLeft <= 0) {
                activity.secondsLeft = 120;
                activity.resetCountdown();
            } else {
                String text = activity.activity.getString(R.string.format_repeat_verify, activity.secondsLeft);
                activity.verifyButton.setText(text);
            }
        }
    }
}
