/*
 * Shows a list of investment detail entries in a RecyclerView, one row per InvestDetailBean with
 * its time, type, amount and info text. Rows come only through appendItems, which grows the
 * adapter's list and then redraws everything. Until the first non-empty append the list is null
 * and getItemCount reports zero, so onBindViewHolder never runs against a null list.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.InvestDetailBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class InvestDetailAdapter extends RecyclerView.Adapter<InvestDetailAdapter.MyViewHolder>
{
	private Context context;
	/**
	 * Stays null until appendItems gets a non-empty list. That first list is stored as the same
	 * object, not copied, so later appends add into the caller's list.
	 */
	private List<InvestDetailBean> beans;
	
	public InvestDetailAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getItemCount()
	{
		return beans != null && ! beans.isEmpty() ? beans.size() : 0;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_invest_detail, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		InvestDetailBean bean = beans.get(position);
		
		// The bean's type goes into infoView and its info text into descView, so the view names do
		// not match the fields.
		holder.timeView.setText(Tools.setTextViewText(bean.getAdd_time()));
		holder.infoView.setText(Tools.setTextViewText(bean.getType()));
		// The amount is whatever Tools.uiMoneyText returns, with 元 appended.
		holder.moneyView.setText(Tools.uiMoneyText(bean.getAffect_money()) + "元");
		holder.descView.setText(Tools.setTextViewText(bean.getInfo()));
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView timeView;
		TextView infoView;
		TextView moneyView;
		TextView descView;
		
		public MyViewHolder(View view)
		{
			super(view);
			timeView = (TextView) view.findViewById(R.id.d_time);
			infoView = (TextView) view.findViewById(R.id.d_info);
			moneyView = (TextView) view.findViewById(R.id.d_money);
			descView = (TextView) view.findViewById(R.id.d_desc);
		}
	}

	public void appendItems(List<InvestDetailBean> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(beans == null)
			beans = items;
		else
			beans.addAll(items);
		// This is a full refresh rather than a range insert, so every visible row is rebound after
		// each append.
		notifyDataSetChanged();
	}
	
}
