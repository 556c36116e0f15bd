/*
 * Timer tick for the withdrawal resend countdown that posts message 1 to the activity's
 * countdownHandler, so the label is updated by that handler rather than the timer thread.
 */
package com.dalderix.lwl.activity;

import java.util.TimerTask;

class WithdrawalCountdownTask extends TimerTask {

    final WithdrawalActivity activity;

    WithdrawalCountdownTask(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
    }
}
