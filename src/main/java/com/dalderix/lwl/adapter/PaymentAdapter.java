/*
 * Lists repayment entries in a RecyclerView, one row per PaymentBean with borrow name, rate,
 * duration, expected capital and interest, and three timestamps. Each row gets a
 * PaymentClickListener when its holder is created, built from that holder and this adapter.
 * appendItems is the only way data arrives; it grows the stored list and refreshes the whole view.
 * The list stays null, and the count zero, until a non-empty batch is appended.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.PaymentBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder>
{
	/**
	 * Package-private rather than private, so other classes in this package can reach the list and
	 * context directly. The list is null until the first non-empty append, which stores the passed
	 * list object itself.
	 */
	List<PaymentBean> payments;
	Context context;
	
	public PaymentAdapter(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		return payments != null && ! payments.isEmpty() ? payments.size() : 0;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_payment, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		PaymentBean bean = payments.get(position);

		holder.titleView.setText(Tools.setTextViewText(bean.getBorrow_name()));
		// The rate goes through uiMoneyText, gets a "%" appended, and then fills the format_rate
		// string resource. A formatted value X becomes format_rate applied to "X%".
		holder.rateView.setText(context.getString(R.string.format_rate, Tools.uiMoneyText(bean.getRate()) + "%"));
		// The duration text is not money-formatted; it only goes through setTextViewText before
		// filling format_duration.
		holder.durationView.setText(context.getString(R.string.format_duration, Tools.setTextViewText(bean.getBorrow_duration())));
		// Capital and interest both get 元 appended after uiMoneyText formatting.
		holder.moneyView.setText(Tools.uiMoneyText(bean.getReceive_capital()) + "元");
		holder.interestView.setText(Tools.uiMoneyText(bean.getReceive_interest()) + "元");
		holder.investTimeView.setText(Tools.setTextViewText(bean.getInvest_time()));
		holder.reviewTimeView.setText(Tools.setTextViewText(bean.getSecond_verify_time()));
		holder.backTimeView.setText(Tools.setTextViewText(bean.getRepayment_time()));

	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView titleView;
		TextView rateView;
		TextView durationView;
		TextView moneyView;
		TextView interestView;
		TextView investTimeView;
		TextView reviewTimeView;
		TextView backTimeView;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.adapter_title);
			rateView = (TextView) itemView.findViewById(R.id.adapter_rate);
			durationView = (TextView) itemView.findViewById(R.id.adapter_duration);
			moneyView = (TextView) itemView.findViewById(R.id.adapter_money);
			interestView = (TextView) itemView.findViewById(R.id.adapter_interest);
			investTimeView = (TextView) itemView.findViewById(R.id.adapter_invest_time);
			reviewTimeView = (TextView) itemView.findViewById(R.id.adapter_review_time);
			backTimeView = (TextView) itemView.findViewById(R.id.adapter_back_time);
			// The listener is attached once per holder, not on every bind. It is given the holder
			// and the adapter, not a fixed position or bean, so one listener serves whatever item
			// the recycled row currently shows.
			itemView.setOnClickListener(new PaymentClickListener(this, PaymentAdapter.this));
		}

	}

	public void appendItems(List<PaymentBean> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(payments == null)
			payments = items;
		else
			payments.addAll(items);
		notifyDataSetChanged();
	}

}
