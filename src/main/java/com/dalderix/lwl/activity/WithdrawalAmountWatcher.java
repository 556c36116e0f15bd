/*
 * Keeps WithdrawalActivity's withdrawal amount to a plain decimal with at most two fraction
 * digits, then passes it to updateAmountPreview.
 */
package com.dalderix.lwl.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalderix.lwl.utils.ToastUtil;

class WithdrawalAmountWatcher implements TextWatcher {

    final WithdrawalActivity activity;

    WithdrawalAmountWatcher(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int index = text.indexOf(".");
        if (index >= 0) {
            // Input that begins with a dot is wiped entirely and no preview update runs on this
            // pass; the deletion re-enters the watcher with empty text.
            if (text.startsWith(".")) {
                editable.delete(0, editable.length());
                return;
            }

            int digitsAfterDot = (text.length() - index - 1);
            if (digitsAfterDot > 2) {
                // Only the one character after the second fraction digit is removed, so "12.345"
                // becomes "12.34"; this handles input typed one character at a time.
                editable.delete(index + 3, index + 4);
                ToastUtil.makeText(activity.activity, "只能输入两位小数");
                return;
            }
        }
        // A leading zero is dropped unless a dot follows it, so "05" becomes "5" but "0.5" is
        // kept.
        if (text.length() > 1 && text.startsWith("0") && !text.substring(1, 2).contains(".")) {
            editable.delete(0, 1);
        }
        activity.updateAmountPreview(text);
    }
}
