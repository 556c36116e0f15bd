/*
 * Drives the two-pass gesture setup in CreateGestureActivity. The first pattern of at least four
 * cells is copied into the activity's savedPattern, and every later pattern is compared against
 * that copy. Each outcome goes to updateStatus as a status value together with the drawn cells.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.widget.LockPatternView;
import com.dalderix.lwl.widget.OnPatternListener;
import com.dalderix.lwl.widget.PatternCell;

import java.util.ArrayList;
import java.util.List;

class CreateGestureListener implements OnPatternListener {

    final CreateGestureActivity activity;

    CreateGestureListener(CreateGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.cancelClear();
        activity.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        if (activity.savedPattern == null && pattern.size() >= 4) {
            activity.savedPattern = new ArrayList<>(pattern);
            activity.updateStatus(CreateGestureActivity.Status.CORRECT, pattern);
        } else if (activity.savedPattern == null && pattern.size() < 4) {
            activity.updateStatus(CreateGestureActivity.Status.LESSERROR, pattern);
        } else if (activity.savedPattern != null) {
            // List.equals compares element by element in order, so the same cells drawn in a
            // different order fail confirmation.
            if (activity.savedPattern.equals(pattern)) {
                activity.updateStatus(CreateGestureActivity.Status.CONFIRMCORRECT, pattern);
            } else {
                activity.updateStatus(CreateGestureActivity.Status.CONFIRMERROR, pattern);
            }
        }
    }
}
