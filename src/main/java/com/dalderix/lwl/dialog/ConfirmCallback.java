/*
 * Callback run by CommonDialog after its confirm button dismisses the dialog.
 */
package com.dalderix.lwl.dialog;

/**
 * <p>确认回调.</p>
 */
public interface ConfirmCallback {
    void onConfirm();
}
