package com.dalderix.lwl.widget;

/**
 * Decides how setPattern changes the states of the selected cells.
 */
public enum LockPatternView$DisplayMode {
    /**
     * 展示手势密码的初始化颜色
     */
    DEFAULT,

    /**
     * 展示当前手势密码的输入痕迹
     */
    NORMAL,

    /**
     * 展示当前手势密码输入错误的状态(红色提示)
     */
    ERROR
}
