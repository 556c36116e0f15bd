/*
 * Runs a delayed press on a MaterialRippleLayout's child: it clears pressPending, forwards the
 * saved touch event, marks the child pressed and, if set, starts the press ripple.
 */
package com.dalderix.lwl.widget;

import android.view.MotionEvent;

final class PressRunnable implements Runnable {

    final MaterialRippleLayout rippleLayout;
    private final MotionEvent event;

    public PressRunnable(MaterialRippleLayout materialRippleLayout, MotionEvent motionEvent) {
        rippleLayout = materialRippleLayout;
        event = motionEvent;
    }

    @Override
    public void run() {
        rippleLayout.pressPending = false;
        // Turned off before the event is forwarded, so the child's own touch handling does not
        // start a long press.
        rippleLayout.childView.setLongClickable(false);
        rippleLayout.childView.onTouchEvent(event);
        rippleLayout.childView.setPressed(true);
        if (rippleLayout.rippleOnPress) {
            rippleLayout.startPressEffect();
        }
    }
}
