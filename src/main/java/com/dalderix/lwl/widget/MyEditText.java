/*
 * An EditText that puts a clear icon in the right compound-drawable slot only while it has focus
 * and holds text, and empties the field when a tap ends over that slot. handleTextChanged decides
 * the icon; MyEditTextWatcher is registered at construction, and focus changes run
 * handleTextChanged as well.
 */
package com.dalderix.lwl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框: shows a clear icon at the right end while it has focus and text; a tap on it empties
 * the field. textChangeListener gets every change (MyEditTextWatcher).
 */
public class MyEditText extends EditText {

    TextChangeListener textChangeListener;
    private Drawable clearIcon;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Sized to the text size, so the icon is as tall as the text.
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new MyEditTextWatcher(this));
    }

    void handleTextChanged() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1],
                hasFocus() && length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        handleTextChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts as on the icon when it ends inside the right total padding, which includes
        // the drawable; super still gets the event, so normal cursor handling goes on.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
