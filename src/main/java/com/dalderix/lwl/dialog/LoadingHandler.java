/*
 * On message 1 from LoadingTask, writes the dialog's message plus the current dot frame into its
 * text view when both exist.
 */
package com.dalderix.lwl.dialog;

import android.os.Handler;
import android.os.Message;

import com.dalderix.lwl.utils.Tools;

class LoadingHandler extends Handler {
    final ProgressLoadingDialog dialog;

    LoadingHandler(ProgressLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Guards the frame index: with three frames, an index of 3 falls back to 0 instead of
            // reading past the array.
            int index = dialog.frameIndex >= dialog.frames.length ? 0 : dialog.frameIndex;
            if (!Tools.isEmpty(dialog.message) && dialog.messageView != null) {
                String message = dialog.message + dialog.frames[index];
                dialog.messageView.setText(message);
            }
        }
    }
}
