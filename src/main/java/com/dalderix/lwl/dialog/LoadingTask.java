/*
 * Acts as the timer tick for the loading dots: it moves the dialog's frame index on by one,
 * wrapping to 0 at the end, and posts message 1 to its handler.
 */
package com.dalderix.lwl.dialog;

import java.util.TimerTask;

class LoadingTask extends TimerTask {
    final ProgressLoadingDialog dialog;


    LoadingTask(ProgressLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The index is advanced before drawing, so the first tick already shows frames[1], "..".
        dialog.frameIndex++;
        if (dialog.frameIndex >= dialog.frames.length) {
            dialog.frameIndex = 0;
        }
        dialog.handler.sendEmptyMessage(1);
    }
}
