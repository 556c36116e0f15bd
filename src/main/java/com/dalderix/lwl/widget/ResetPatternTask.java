/*
 * Runnable that sets a LockPatternView's pattern display back to DisplayMode.DEFAULT.
 */
package com.dalderix.lwl.widget;

class ResetPatternTask implements Runnable {

    final LockPatternView view;

    ResetPatternTask(LockPatternView patternView) {
        view = patternView;
    }

    @Override
    public void run() {
        view.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }
}
