/*
 * Drives the resend-code countdown on RegisterFragment. Each message whose what is 1 lowers the
 * count and shows it on the send-code view. When the count reaches zero, it resets the count to
 * 120 and stops the countdown.
 */
package com.dalderix.lwl.fragment;

import android.os.Handler;
import android.os.Message;

import com.dalderix.lwl.R;

class RegisterCountdownHandler extends Handler {

  final RegisterFragment fragment;

  RegisterCountdownHandler(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      fragment.countdown--;
      // For example, a count of 1 drops to 0 here, so it resets to 120 for the next round instead
      // of showing 0.
      if (fragment.countdown <= 0) {
        fragment.countdown = 120;
        fragment.stopCountdown();
        return;
      }
      String hint = fragment.context
          .getString(R.string.format_repeat_verify, fragment.countdown);
      fragment.sendCodeView.setText(hint);
    }
  }
}
