/*
 * Trims the recharge amount as it is typed: a leading dot clears the field, a third decimal digit
 * is removed with a toast, and a leading zero before other digits is dropped.
 */
package com.dalderix.lwl.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalderix.lwl.utils.ToastUtil;

/**
 * Keeps the recharge amount to two decimal places, without a leading dot or zero.
 */
class RechargeAmountWatcher implements TextWatcher {

    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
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
        // -1 when there is no dot, which passes the first two checks.
        int index = text.indexOf(".");
        if (index == 0) {
            editable.delete(0, editable.length());
        } else if (index > 0 && text.length() - index - 1 > 2) {
            editable.delete(index + 3, index + 4);
            ToastUtil.makeText(activity.activity, "只能输入两位小数");
        } else if (text.length() > 1 && text.startsWith("0") && index != 1) {
            editable.delete(0, 1);
        }
    }
}
