/*
 * Shows reward entries in a RecyclerView, one row per MyRewardBean with amount, info and time.
 * appendItems is the only way rows arrive; it grows a single stored list and refreshes the whole
 * view. A null list counts as zero items, so binding only happens once something has been
 * appended.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.MyRewardBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class MyRewardAdapter extends RecyclerView.Adapter<MyRewardAdapter.MyViewHolder>{

	/**
	 * Null until appendItems receives a non-empty list. That list is then kept as the same object
	 * and later batches are added into it.
	 */
	private List<MyRewardBean> rewards;
	private Context context;
	
	public MyRewardAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getItemCount() {
		return rewards == null || rewards.isEmpty() ? 0 : rewards.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view  = LayoutInflater.from(context).inflate(R.layout.adapter_my_reward, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		MyRewardBean bean = rewards.get(position);
		// The amount line has a fixed 金额: label with two spaces before the figure and 元 after it.
		// So a formatted value X shows as "金额:  X元".
		holder.amountView.setText("金额:  "+Tools.uiMoneyText(bean.getAffect_money())+"元");
		holder.infoView.setText(Tools.setTextViewText(bean.getInfo()));
		holder.timeView.setText(Tools.setTextViewText(bean.getAdd_time()));
		
	}
	
	public class MyViewHolder extends RecyclerView.ViewHolder{
		
		TextView amountView;
		TextView infoView;
		TextView timeView;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			amountView = (TextView) itemView.findViewById(R.id.adapter_amount);
			infoView = (TextView) itemView.findViewById(R.id.adapter_info);
			timeView = (TextView) itemView.findViewById(R.id.adapter_time);
			
		}
		
	}
	
	public void appendItems(List<MyRewardBean> items){
		if(items == null || items.isEmpty())
			return;
		if(rewards == null)
			rewards = items;
		else
			rewards.addAll(items);
		// This redraws all visible rows rather than notifying only the appended range.
		notifyDataSetChanged();
	}

}
