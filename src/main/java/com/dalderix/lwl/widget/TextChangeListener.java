/*
 * Callback interface with the three TextWatcher methods, which MyEditTextWatcher forwards to.
 */
package com.dalderix.lwl.widget;

import android.text.Editable;

/**
 * 输入框文字监听接口
 */
public interface TextChangeListener {
    void afterTextChanged(Editable s);

    void onTextChanged(CharSequence s, int start, int before,
                       int count);

    void beforeTextChanged(CharSequence s, int start, int count, int after);
}
