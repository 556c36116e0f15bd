/*
 * Callback for a pattern-lock view when a pattern is detected or cleared.
 */
package com.dalderix.lwl.widget;

import java.util.List;

/**
 * 手势密码监听接口
 */
public interface OnPatternListener {
    public void onPatternDetected(List<PatternCell> pattern);

    public void onPatternCleared();
}
