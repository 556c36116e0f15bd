/*
 * Displays investment records handed in through the fragment arguments, with a divider between
 * rows. newInstance packs the list into the arguments bundle. onCreateView unpacks it with
 * readRecords and then builds the list in initViews, which appends the records to the adapter.
 * That is why readRecords must run first.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.InvsetRecordAdapter;
import com.dalderix.lwl.bean.InvestRecord;
import com.dalderix.lwl.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InvestRecordFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private InvsetRecordAdapter adapter;
    private List<InvestRecord> records;

    public static InvestRecordFragment newInstance(List<InvestRecord> records) {
        InvestRecordFragment fragment = new InvestRecordFragment();
        Bundle bundle = new Bundle();
        // The list is stored under "content", and an empty list is stored as null. The cast needs
        // an ArrayList of Parcelable items, so any other List implementation fails here with a
        // ClassCastException.
        bundle.putParcelableArrayList("content",
                (ArrayList<? extends Parcelable>) (records != null && !records.isEmpty() ?
                        records : null));
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new InvsetRecordAdapter(context);
        recyclerView.setAdapter(adapter);
        // records has been filled by readRecords before this point; it is null when newInstance
        // got a null or empty list.
        adapter.appendItems(records);
    }



    private void readRecords() {
        Bundle args = getArguments();
        // getArguments() is non-null only when the fragment was created through newInstance.
        records = args.getParcelableArrayList("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invest_record, container, false);
        readRecords();
        initViews(view);
        return view;
    }
}
