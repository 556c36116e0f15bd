/*
 * Lists recharge records in a RecyclerView, each row showing the amount, a platform label and the
 * time from a RechargeRecordBean. Records enter only through appendItems, which extends the stored
 * list and refreshes the whole view. The list remains null, and getItemCount zero, until a
 * non-empty batch arrives.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.RechargeRecordBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.MyViewHolder>
{
	private Context context;
	/**
	 * Null until the first non-empty append, which keeps the given list object. Later batches are
	 * added into that same list.
	 */
	private List<RechargeRecordBean> records;
	
	public RechargeRecordAdapter(Context context)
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
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_recharge_record, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		RechargeRecordBean bean = records.get(position);
		
		// The amount is formatted by uiMoneyText with 元 appended.
		holder.amountView.setText(Tools.uiMoneyText(bean.getMoney())+"元");
		// The platform label is the same string resource for every row; nothing from the bean
		// affects it.
		holder.platformView.setText(R.string.recharge_platform_baofu);
		holder.timeView.setText(Tools.setTextViewText(bean.getAdd_time()));
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView amountView;
		TextView platformView;
		TextView timeView;

		public MyViewHolder(View view)
		{
			super(view);
			amountView = (TextView) view.findViewById(R.id.adapter_amount);
			platformView = (TextView) view.findViewById(R.id.adapter_platform);
			timeView = (TextView) view.findViewById(R.id.adapter_time);
		}
	}

	public void appendItems(List<RechargeRecordBean> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(records == null)
			records = items;
		else
			records.addAll(items);
		// This is a full refresh, so all visible rows are rebound after each append.
		notifyDataSetChanged();
	}
	
}
