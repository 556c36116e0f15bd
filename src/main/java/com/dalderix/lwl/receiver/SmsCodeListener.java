package com.dalderix.lwl.receiver;

/**
 * The body may be several joined parts. No code is extracted here.
 */
public interface SmsCodeListener {

    /** The text of an incoming SMS. */
    void onSmsReceived(String messageBody);
}
