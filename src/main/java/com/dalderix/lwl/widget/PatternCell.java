package com.dalderix.lwl.widget;

/**
 * 手势密码
 */
public class PatternCell {

    final LockPatternView view;
    private int row;
    private int column;
    /**
     * x and y can also be set directly inside the package.
     */
    int x;
    int y;
    private int state;
    private int number;

    public PatternCell(LockPatternView patternView, int x,
                       int y, int row, int column, int number) {
        view = patternView;
        // Every cell starts in state 0. row, column and number are fixed once constructed.
        state = 0;
        this.x = x;
        this.y = y;
        this.row = row;
        this.column = column;
        this.number = number;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRow() {
        return row;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getColumn() {
        return column;
    }

    public int getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }

}
