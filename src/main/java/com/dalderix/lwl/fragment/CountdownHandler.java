/*
 * Runs one countdown tick for each message 1 sent to ForgetPwdFragment's handler, decrementing the
 * fragment's countdownSeconds and showing the remaining time on its send-code view.
 */
package com.dalderix.lwl.fragment;

import android.os.Handler;
import android.os.Message;

import com.dalderix.lwl.R;

class CountdownHandler extends Handler {
    final ForgetPwdFragment fragment;

    CountdownHandler(ForgetPwdFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.countdownSeconds--;
            // At 0 the value is set back to 120 for the next send and resetCountdown runs; e.g. 1
            // becomes 0 and resets, while 120 becomes 119 and is shown.
            if (fragment.countdownSeconds <= 0) {
                fragment.countdownSeconds = 120;
                fragment.resetCountdown();
            } else {
                String countdownHint = fragment.context.getString(R.string.format_repeat_verify, fragment.countdownSeconds);
                fragment.sendCodeView.setText(countdownHint);
            }
        }
    }
}
