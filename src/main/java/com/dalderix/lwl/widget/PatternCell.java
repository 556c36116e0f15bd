package com.dalderix.lwl.widget;

/**
 * 手势密码
 */
public class PatternCell {

    final LockPatternView view;
    private int width;
    private int height;
    /**
     * row and column can also be set directly inside the package.
     */
    int row;
    int column;
    private int state;
    private int radius;

    public PatternCell(LockPatternView patternView, int row,
                       int column, int width, int height, int radius) {
        view = patternView;
        // Every cell starts in state 0. width, height and radius are fixed once constructed.
        state = 0;
        this.row = row;
        this.column = column;
        this.width = width;
        this.height = height;
        this.radius = radius;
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

    public int getWidth() {
        return width;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getHeight() {
        return height;
    }

    public int getRadius() {
        return radius;
    }

    public int getState() {
        return state;
    }

}
