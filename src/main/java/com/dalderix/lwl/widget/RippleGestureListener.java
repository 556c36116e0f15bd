/*
 * Gesture callbacks for MaterialRippleLayout that track long clicks: each down clears
 * longClickPerformed, and a long press sets it from the child's performLongClick result.
 */
package com.dalderix.lwl.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MaterialRippleLayout rippleLayout;

    RippleGestureListener(MaterialRippleLayout materialRippleLayout) {
        this.rippleLayout = materialRippleLayout;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        rippleLayout.longClickPerformed = false;
        return super.onDown(event);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // The ripple and afterLongPress follow only if the child handled the long click.
        rippleLayout.longClickPerformed = rippleLayout.childView.performLongClick();
        if (rippleLayout.longClickPerformed) {
            if (rippleLayout.rippleOnPress) {
                rippleLayout.startRipple(null);
            }
            rippleLayout.afterLongPress();
        }
    }
}
