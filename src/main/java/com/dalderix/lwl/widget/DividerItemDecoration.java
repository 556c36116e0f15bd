package com.dalderix.lwl.widget;

import android.content.Context;

/**
 * 列表分割线: the theme's list divider between rows; orientation 1 = vertical list.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * Adds nothing of its own. The orientation goes to the support class unchanged.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
