/*
 * Lists recommended users in a RecyclerView, each row showing real name, phone and registration
 * time from a MyRecommendBean. The adapter's list can be extended with appendItems or swapped with
 * replaceItems, and both end with a full notifyDataSetChanged. Both methods ignore null or empty
 * input. So a refresh that returns nothing leaves the previous rows on screen instead of clearing
 * them.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.MyRecommendBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class MyRecommendAdapter extends RecyclerView.Adapter<MyRecommendAdapter.MyViewHolder>
{
	private Context context;
	/**
	 * Null until the first non-empty append or replace. After that it is the list object first
	 * passed in, reused by both methods.
	 */
	private List<MyRecommendBean> recommends;
	
	public MyRecommendAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getItemCount()
	{
		return recommends != null && ! recommends.isEmpty() ? recommends.size() : 0;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_recommend, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		MyRecommendBean bean = recommends.get(position);
		
		holder.nameView.setText(Tools.setTextViewText(bean.getReal_name()));
		holder.phoneView.setText(Tools.setTextViewText(bean.getUser_phone()));
		holder.timeView.setText(Tools.setTextViewText(bean.getReg_time()));
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		
		TextView nameView;
		TextView phoneView;
		TextView timeView;

		public MyViewHolder(View view)
		{
			super(view);
			nameView = (TextView) view.findViewById(R.id.adapter_name);
			phoneView = (TextView) view.findViewById(R.id.adapter_phone);
			timeView = (TextView) view.findViewById(R.id.adapter_time);
			
		}
	}

	public void appendItems(List<MyRecommendBean> items)
	{
		if(items == null || items.isEmpty())
			return;
		if(recommends == null)
			recommends = items;
		else
			recommends.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Clears and refills the existing list in place rather than assigning the new one. Holders of
	 * the first list therefore see the new contents. A null or empty argument returns early,
	 * leaving the old rows showing.
	 */
	public void replaceItems(List<MyRecommendBean> items)
	{
		if(items == null || items.isEmpty())
			return;
		if(recommends == null)
			recommends = items;
		else
		{
			// The clear must come before addAll. Otherwise the old rows would stay ahead of the
			// new ones, as in appendItems.
			recommends.clear();
			recommends.addAll(items);
		}
		notifyDataSetChanged();
	}

}
