/*
 * Posts message 1 to ForgetPwdFragment's handler on each run, moving every tick off the Timer
 * thread.
 */
package com.dalderix.lwl.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ForgetPwdFragment fragment;

    CountdownTask(ForgetPwdFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
