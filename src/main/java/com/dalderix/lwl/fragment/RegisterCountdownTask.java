/*
 * Timer tick that posts message 1 to the fragment's handler, which runs the countdown update there
 * rather than on the timer thread.
 */
package com.dalderix.lwl.fragment;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

  final RegisterFragment fragment;

  RegisterCountdownTask(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.handler.sendEmptyMessage(1);
  }
}
