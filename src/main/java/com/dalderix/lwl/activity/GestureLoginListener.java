/*
 * Checks a drawn unlock pattern against the gesture password stored in GestureLoginActivity. The
 * cells are hashed with LockPatternUtil.patternToMD5 and compared as strings. A match resets the
 * view and calls finishLogin. A mismatch shows the error display, schedules a clear after 600 ms
 * and calls onPatternError.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.utils.LockPatternUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.LockPatternView;
import com.dalderix.lwl.widget.OnPatternListener;
import com.dalderix.lwl.widget.PatternCell;

import java.util.List;

class GestureLoginListener implements OnPatternListener {

    final GestureLoginActivity activity;

    GestureLoginListener(GestureLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.cancelClear();
        activity.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternDetected(List<PatternCell> cells) {
        String inputMd5 = LockPatternUtil.patternToMD5(cells);
        // An empty value on either side never counts as a match, even when both are empty; the
        // view is only reset and no error is reported.
        if (Tools.isEmpty(activity.gesturePassword) || Tools.isEmpty(inputMd5)) {
            activity.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        } else if (activity.gesturePassword.equals(inputMd5)) {
            activity.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            activity.finishLogin();
        } else {
            activity.patternView.setPattern(LockPatternView.DisplayMode.ERROR);
            activity.patternView.clearDelayed(600L);
            activity.onPatternError();
        }
    }
}
