/*
 * Holds one cell of a pattern-lock indicator grid: its row, column and drawing size, an integer
 * state, and the LockPatternIndicator it belongs to.
 */
package com.dalderix.lwl.widget;

/**
 * 手势密码
 */
public class LockPatternCell {

    final LockPatternIndicator indicator;
    private int row;
    private int column;
    private int state;
    /**
     * Size is fixed at construction, as it has no setter.
     */
    private int size;

    public LockPatternCell(LockPatternIndicator patternIndicator, int row,
                           int column, int size) {

        indicator = patternIndicator;
        // Every cell starts in state 0; callers change it through setState.
        state = 0;
        this.row = row;
        this.column = column;
        this.size = size;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSize() {
        return size;
    }

}
