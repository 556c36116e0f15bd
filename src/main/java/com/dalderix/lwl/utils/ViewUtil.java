package com.dalderix.lwl.utils;

import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class ViewUtil {

    /** Mobile number input: digits only, 11 at most. */
    public static InputFilter[] phoneEditView() {
        // Applying these with setFilters replaces the view's existing filters, including a
        // maxLength set in the layout.
        return new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(11)};
    }

    /** Id card number input: digits and X, 18 at most. */
    public static InputFilter[] IdcardEditView() {
        // X is accepted anywhere while typing. IdCard.IDCardValidate checks that it is only the
        // last character.
        return new InputFilter[]{DigitsKeyListener.getInstance("0123456789Xx"), new InputFilter.LengthFilter(18)};
    }

    /** Puts the cursor after the last character. */
    public static void setEditCursor(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
