/*
 * Draws a 3x3 grid of dots that mirrors a pattern. Each of the nine LockPatternCell objects
 * carries its row, column, radius and a state, and setIndicator marks the pattern's cells with
 * state 1 after putting every cell back to 0. onDraw spaces the cells evenly over the shorter
 * side, filling selected cells in one colour and outlining the rest in another.
 */
package com.dalderix.lwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalderix.lwl.R;

import java.util.List;

/**
 * 手势密码指示器: a small 3x3 grid showing the cells of the pattern being set (state 1).
 */
public class LockPatternIndicator extends View {

    private final LockPatternCell[][] cells = new LockPatternCell[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(density);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // The dot radius is 4 dp in pixels; at density 2 that is 8 px.
                cells[row][col] = new LockPatternCell(this, row, col, (int) (4 * density));
            }
        }
    }

    public void setDefaultIndicator() {
        for (LockPatternCell[] row : cells) {
            for (LockPatternCell cell : row) {
                cell.setState(0);
            }
        }
        invalidate();
    }

    /**
     * LockPatternView gives each PatternCell its grid row and column.
     */
    public void setIndicator(List<PatternCell> pattern) {
        // Resetting first clears the cells of an earlier pattern; the invalidate it does only
        // schedules a draw, which runs after the states below are set.
        setDefaultIndicator();
        for (PatternCell cell : pattern) {
            cells[cell.getRow()][cell.getColumn()].setState(1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell gets a square a third of the shorter side; on a 90 px view step is 30, so the
        // middle cell's centre is at (45, 45).
        float step = Math.min(getWidth(), getHeight()) / 3f;
        for (LockPatternCell[] row : cells) {
            for (LockPatternCell cell : row) {
                boolean selected = cell.getState() == 1;
                paint.setColor(getResources().getColor(selected ? R.color.blue_00aaee : R.color.blue_78d2f6));
                paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(step * (cell.getColumn() + 0.5f), step * (cell.getRow() + 0.5f),
                        cell.getSize(), paint);
            }
        }
    }
}
