/*
 * Lists investment records in a RecyclerView, one row per InvestRecord showing the user name,
 * invested amount and time. Records enter only through appendItems, which extends the stored list
 * and refreshes the whole view. While nothing has been appended, getItemCount returns zero, so no
 * row is bound against the null list.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.InvestRecord;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class InvsetRecordAdapter extends RecyclerView.Adapter<InvsetRecordAdapter.MyViewHolder>
{
	private Context context;
	/**
	 * Stays null until the first non-empty appendItems call, which keeps the passed list object
	 * itself. Later batches are added to that same object.
	 */
	private List<InvestRecord> records;
	
	public InvsetRecordAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getItemCount()
	{
		return records != null && ! records.isEmpty() ? records.size() : 0;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_invest_record, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		InvestRecord record = records.get(position);
		
		holder.nameView.setText(Tools.setTextViewText(record.getUser_name()));
		// The invested capital is formatted by Tools.uiMoneyText, with 元 appended.
		holder.moneyView.setText(Tools.uiMoneyText(record.getInvestor_capital()) + "元");
		holder.timeView.setText(Tools.setTextViewText(record.getAdd_time()));
		
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		
		TextView nameView;
		TextView moneyView;
		TextView timeView;

		public MyViewHolder(View view)
		{
			super(view);
			nameView = (TextView) view.findViewById(R.id.adapter_name);
			moneyView = (TextView) view.findViewById(R.id.adapter_money);
			timeView = (TextView) view.findViewById(R.id.adapter_time);
			
		}
	}

	public void appendItems(List<InvestRecord> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(records == null)
			records = items;
		else
			records.addAll(items);
		// Every append triggers a full rebind of visible rows, not an insert of just the new
		// range.
		notifyDataSetChanged();
	}


	
}
