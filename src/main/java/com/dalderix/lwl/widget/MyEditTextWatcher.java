/*
 * Forwards each TextWatcher callback from a MyEditText to its optional textChangeListener, and
 * also tells the edit text itself about every change through handleTextChanged.
 */
package com.dalderix.lwl.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文字监听
 */
class MyEditTextWatcher implements TextWatcher {
    final MyEditText editText;

    MyEditTextWatcher(MyEditText myEditText) {
        super();
        editText = myEditText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener field is read on each callback, so it can be set or cleared at any time
        // after this watcher is attached.
        if (editText.textChangeListener != null) {
            editText.textChangeListener.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (editText.textChangeListener != null) {
            editText.textChangeListener.beforeTextChanged(s, start, count,
                    after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // handleTextChanged runs before the outside listener, even when no listener is set.
        editText.handleTextChanged();
        if (editText.textChangeListener != null) {
            editText.textChangeListener.onTextChanged(s, start, before, count);
        }
    }
}
