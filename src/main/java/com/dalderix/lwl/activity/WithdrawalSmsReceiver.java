/*
 * Fills the withdrawal SMS code field from an incoming message. Tools.getSmsVerify extracts the
 * code from the message body, and the field is set only when it exists and the extracted code is
 * not empty.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.receiver.SmsCodeListener;
import com.dalderix.lwl.utils.Tools;

class WithdrawalSmsReceiver implements SmsCodeListener {

    final WithdrawalActivity activity;

    WithdrawalSmsReceiver(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(String messageBody) {
        String verify = Tools.getSmsVerify(messageBody);
        if (activity.smsEdit != null && !Tools.isEmpty(verify)) {
            activity.smsEdit.setText(verify);
        }
    }
}
