/*
 * Callback that receives the bank card bean picked in SelectBankDialog.
 */
package com.dalderix.lwl.dialog;

import com.dalderix.lwl.bean.SelectBankCardBean;

/**
 * <p>选择银行卡回调.</p>
 */
public interface BankSelectListener {
    void onBankSelected(SelectBankCardBean bean);
}
