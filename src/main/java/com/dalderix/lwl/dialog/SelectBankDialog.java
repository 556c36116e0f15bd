/*
 * Lists bank cards to choose from. bindViews builds a BankCardAdapter over five default
 * SelectBankCardBean items. Either a row click or a tap on a row's checkbox dismisses the dialog
 * and passes the chosen bean to listener when it is set.
 */
package com.dalderix.lwl.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.SelectBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class SelectBankDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private BankCardAdapter adapter;
    private List<SelectBankCardBean> bankCards;
    /**
     * Package-private so BankCheckClickListener can reach it through the adapter; when null, a
     * pick only closes the dialog.
     */
    BankSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_select_bank, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.bank_listview);
        adapter = new BankCardAdapter(this, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadBanks();
    }

    private void loadBanks() {
        bankCards = createBanks();
        adapter.setCards(bankCards);
    }

    private List<SelectBankCardBean> createBanks() {
        List<SelectBankCardBean> bankCards = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            bankCards.add(new SelectBankCardBean());
        }
        return bankCards;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The adapter adopted this same list in setCards, so the position indexes the bean shown
        // in that row.
        SelectBankCardBean bean = bankCards.get(position);
        if (listener != null) {
            listener.onBankSelected(bean);
        }
    }
}
