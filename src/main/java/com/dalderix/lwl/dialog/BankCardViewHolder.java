/*
 * Caches the three child views of one bank row so getView can skip findViewById on recycled rows.
 */
package com.dalderix.lwl.dialog;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BankCardViewHolder {
    ImageView icon;
    TextView title;
    CheckBox checkBox;
    final BankCardAdapter adapter;

    BankCardViewHolder(BankCardAdapter adapter) {
        this.adapter = adapter;
    }
}
