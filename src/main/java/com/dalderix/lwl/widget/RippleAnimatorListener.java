/*
 * When a ripple animation ends, it resets radius and alpha unless the ripple is persistent, runs
 * the stored click action if clicks are delayed, and releases the child's pressed state.
 */
package com.dalderix.lwl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
    final MaterialRippleLayout rippleLayout;

    final Runnable endAction;

    RippleAnimatorListener(MaterialRippleLayout materialRippleLayout, Runnable runnable) {
        this.rippleLayout = materialRippleLayout;
        this.endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.rippleLayout.ripplePersistent) {
            this.rippleLayout.setRadius(0.0f);
            this.rippleLayout.setRippleAlpha(this.rippleLayout.initialRippleAlpha);
        }
        // Runs only when rippleDelayClick is set and an action was given.
        if (this.endAction != null && this.rippleLayout.rippleDelayClick) {
            this.endAction.run();
        }
        this.rippleLayout.childView.setPressed(false);
    }
}
