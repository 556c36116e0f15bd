/*
 * Makes a StaggeredGridLayoutManager size its RecyclerView to its content. onMeasure measures
 * every adapter item, adds each item's extent to whichever span is currently shortest, and uses
 * the longest span as the size along the scrolling direction. A parent spec in EXACTLY mode
 * overrides the computed size on that axis. measuredSize carries each item's size out of
 * measureChild.
 */
package com.dalderix.lwl.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按子项实际测量尺寸计算StaggeredGridLayoutManager的宽高
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Running totals, one per span; rebuilt with zeros at the start of each onMeasure.
     */
    private int[] columnHeights;
    /**
     * Out-parameter: [0] is width and [1] is height of the last measured item, margins included.
     */
    private int[] measuredSize = new int[2];

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuedDimension) {
        // Positions at or past the item count are skipped, and the array keeps its previous
        // values.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                            .getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);

                    view.measure(childWidthSpec, childHeightSpec);
                    measuedDimension[0] = view.getMeasuredWidth() + p.leftMargin
                            + p.rightMargin;
                    measuedDimension[1] = view.getMeasuredHeight() + p.topMargin
                            + p.bottomMargin;

                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int findMax(int[] array) {
        int max = array[0];
        for (int val : array) {
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    /**
     * Returns the first index holding the smallest value, so a tie goes to the lowest span: {5, 3,
     * 3} gives 1.
     */
    private int findMinIndex(int[] array) {
        int min = array[0];
        int minIndex = 0;
        for (int index = 0; index < array.length; index++) {
            if (array[index] < min) {
                min = array[index];
                minIndex = index;
            }
        }
        return minIndex;
    }

    //Called by RecyclerView to determine the size of the RecyclerView
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                 int heightSpec) {

        int width = 0;
        int height = 0;

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int count = getItemCount();

        columnHeights = new int[getSpanCount()];
        for (int i = 0; i < count; i++) {
            // Both specs use UNSPECIFIED mode, so a wrap-content item reports its natural size
            // rather than one limited by this view.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize);
            if (getOrientation() == VERTICAL) {
                // Greedy placement on the shortest span: with 2 spans and heights 100, 60, 50 the
                // totals go {100,0}, {100,60}, {100,110}, and the height becomes 110.
                columnHeights[findMinIndex(columnHeights)] += measuredSize[1];
            } else {
                columnHeights[findMinIndex(columnHeights)] += measuredSize[0];
            }
        }

        if (getOrientation() == VERTICAL) {
            // Only the scrolling-direction size is computed; the other axis stays 0 unless its
            // spec is EXACTLY.
            height = findMax(columnHeights);
        } else {
            width = findMax(columnHeights);
        }

        // AT_MOST and UNSPECIFIED fall through and keep the computed value unchanged.
        switch (widthMode) {
            //Parent has imposed an exact size on us
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            //Child can be as large as it wants up to the space available
            case View.MeasureSpec.AT_MOST:
            //Parent has not imposed any constraint on the child.
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            //Parent has imposed an exact size on us
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            //Child can be as large as it wants up to the space available
            case View.MeasureSpec.AT_MOST:
            //Parent has not imposed any constraint on the child.
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }
}
