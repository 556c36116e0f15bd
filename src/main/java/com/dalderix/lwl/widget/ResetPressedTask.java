/*
 * Runnable that clears the pressed state of a MaterialRippleLayout's child view when run.
 */
package com.dalderix.lwl.widget;

class ResetPressedTask implements Runnable {
    final MaterialRippleLayout rippleLayout;

    ResetPressedTask(MaterialRippleLayout materialRippleLayout) {
        this.rippleLayout = materialRippleLayout;
    }

    @Override
    public void run() {
        rippleLayout.childView.setPressed(false);
    }
}
