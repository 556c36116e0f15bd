/*
 * Normalizes the invest amount typed in ImmediateInvestActivity and passes it on to
 * updateProfitText.
 */
package com.dalderix.lwl.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalderix.lwl.utils.ToastUtil;

class ImmediateInvestAmountWatcher implements TextWatcher {

    final ImmediateInvestActivity activity;

    ImmediateInvestAmountWatcher(ImmediateInvestActivity activity) {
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
        // A leading zero is dropped once there is more than one character, so "05" becomes "5";
        // the edit runs this watcher again with the new text.
        if (text.length() > 1 && text.startsWith("0")) {
            editable.delete(0, 1);
        }
        // Input over 10 characters is cut back to 10. That deletion re-enters the watcher, which
        // then passes the 10-character text to updateProfitText.
        if (text.length() > 10) {
            editable.delete(10, editable.length());
            ToastUtil.makeText(activity.activity, "只能输入10位字符");
        } else {
            activity.updateProfitText(text);
        }
    }
}
