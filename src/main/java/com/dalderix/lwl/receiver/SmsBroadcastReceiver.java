package com.dalderix.lwl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Registered for android.provider.Telephony.SMS_RECEIVED: hands the text of each incoming SMS
 * (its parts joined) to the one listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private SmsCodeListener listener;

    public void setSmsCodeListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several parts in one intent. Joining them in order rebuilds the
        // whole text.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        // With no listener set, the message is read and then dropped.
        if (listener != null) {
            listener.onSmsReceived(body.toString());
        }
    }
}
