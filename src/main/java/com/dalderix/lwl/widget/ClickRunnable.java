/*
 * Performs a click for a MaterialRippleLayout when run: unless a long click already happened, it
 * reports an item click to the enclosing AdapterView, or otherwise clicks the wrapped child view.
 */
package com.dalderix.lwl.widget;

import android.widget.AdapterView;

class ClickRunnable implements Runnable {

    final MaterialRippleLayout rippleLayout;

    ClickRunnable(MaterialRippleLayout materialRippleLayout) {
        rippleLayout = materialRippleLayout;
    }

    private void performAdapterItemClick(AdapterView adapterView) {
        long itemId = 0;
        // A position of -1 means the adapter view does not show this layout, and then no item
        // click is sent.
        int position = adapterView.getPositionForView(rippleLayout);
        if (adapterView.getAdapter() != null) {
            itemId = adapterView.getAdapter().getItemId(position);
        }
        if (position != -1) {
            adapterView.performItemClick(rippleLayout, position, itemId);
        }
    }

    @Override
    public void run() {
        // RippleGestureListener sets this flag after a handled long press, so the same touch does
        // not also click.
        if (!rippleLayout.longClickPerformed) {
            if (rippleLayout.getParent() instanceof AdapterView) {
                performAdapterItemClick((AdapterView) rippleLayout.getParent());
            } else if (rippleLayout.inAdapterView) {
                performAdapterItemClick(rippleLayout.findParentAdapterView());
            } else {
                rippleLayout.childView.performClick();
            }
        }
    }
}
