/*
 * Timer tick for the bind-bank countdown that posts message 1 to the activity's handler, moving
 * the work off the timer thread.
 */
package com.dalderix.lwl.activity;

import java.util.TimerTask;

class BindBankCountdownTask extends TimerTask {

    final BindBankActivity activity;

    BindBankCountdownTask(BindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
