/*
 * Handles a tap on a row's checkbox: it closes the dialog, then passes the bean stored in the
 * checkbox tag to the dialog's BankSelectListener if one is set.
 */
package com.dalderix.lwl.dialog;

import android.view.View;

import com.dalderix.lwl.bean.SelectBankCardBean;

class BankCheckClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;

    BankCheckClickListener(BankCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        SelectBankCardBean bean = (SelectBankCardBean) v.getTag();
        if (adapter.dialog.listener != null) {
            adapter.dialog.listener.onBankSelected(bean);
        }
    }
}
