/*
 * Backs the bank list with SelectBankCardBean items. setCards fills the list, and getView reuses
 * rows through BankCardViewHolder and tags each row's checkbox with its bean.
 * BankCheckClickListener then turns a checkbox tap into a selection on the owning
 * SelectBankDialog, reaching its listener through the dialog field.
 */
package com.dalderix.lwl.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.SelectBankCardBean;

import java.util.List;

class BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Null until the first non-empty setCards; after that it is the caller's own list object, not
     * a copy.
     */
    private List<SelectBankCardBean> cards;
    /**
     * Read by BankCheckClickListener to dismiss the dialog and reach its listener.
     */
    final SelectBankDialog dialog;

    public BankCardAdapter(SelectBankDialog dialog, Context context) {
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
    }

    public SelectBankCardBean getCard(int position) {
        return cards.get(position);
    }

    public void setCards(List<SelectBankCardBean> beans) {
        // Null or empty input leaves both the list and the views as they were.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // The first call adopts the list reference, so later addAll calls also grow the caller's
        // list, such as SelectBankDialog.bankCards.
        if (this.cards == null) {
            this.cards = beans;
        } else {
            this.cards.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 while cards is still null, so the ListView requests no rows before data
        // arrives.
        return cards == null || cards.isEmpty() ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // convertView is null only for a new row; recycled rows carry their holder in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_dialog_select_bank, null);
            holder = new BankCardViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.title = (TextView) convertView.findViewById(R.id.bank_title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.bank_checked);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        SelectBankCardBean bean = getCard(position);
        // The click listener learns which bean was tapped only from this tag, so it is reset on
        // every bind, recycled rows included.
        holder.checkBox.setTag(bean);
        holder.checkBox.setOnClickListener(new BankCheckClickListener(this));
        return convertView;
    }
}
