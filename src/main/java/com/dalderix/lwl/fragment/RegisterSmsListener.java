/*
 * Fills the registration fragment's SMS code field with the verification code that
 * Tools.getSmsVerify pulls out of an incoming SMS text.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.receiver.SmsCodeListener;
import com.dalderix.lwl.utils.Tools;

class RegisterSmsListener implements SmsCodeListener {

  final RegisterFragment fragment;

  RegisterSmsListener(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSmsReceived(String msg) {
    String smsVerify = Tools.getSmsVerify(msg);
    // The write is skipped while the field is not yet bound or when no code was found.
    if (fragment.smsCodeEdit != null && !Tools.isEmpty(smsVerify)) {
      fragment.smsCodeEdit.setText(smsVerify);
    }
  }
}
