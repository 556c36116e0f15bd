/*
 * Shows a list of banks in a RecyclerView, each row with a radio button, an icon and a title from
 * a SelectBankBean. The radio state is read from the bean's selected flag on every bind, so
 * selection lives in the beans rather than the views. Each row gets a SelectBankClickListener
 * built from its holder and this adapter. appendItems fills the list and getItems hands out the
 * same list object.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.SelectBankBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class SelectBankAdapter extends RecyclerView.Adapter<SelectBankAdapter.MyViewHolder>
{
	private Context context;
	/**
	 * Package-private and null until the first non-empty append. After that it is the list object
	 * passed in, extended by later appends.
	 */
	List<SelectBankBean> banks;

	public SelectBankAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		return banks == null || banks.isEmpty() ? 0 : banks.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_bank, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		SelectBankBean bean = banks.get(position);
		// Because the checked state is reset from the bean on each bind, a recycled row never
		// keeps another bank's radio state. The trade-off is that a selection change only shows
		// after the bean is updated and the row rebound.
		holder.radioView.setChecked(bean.isSelected());
		holder.iconView.setImageResource(bean.getIconResId());
		holder.titleView.setText(Tools.setTextViewText(bean.getTitle()));
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{

		public ImageView iconView;
		public TextView titleView;
		public RadioButton radioView;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.bank_icon);
			titleView = (TextView) itemView.findViewById(R.id.bank_title);
			radioView = (RadioButton) itemView.findViewById(R.id.bank_radio);
			// Attached once per holder with the holder and adapter, not per bind, so it does not
			// carry a fixed position.
			itemView.setOnClickListener(new SelectBankClickListener(this, SelectBankAdapter.this));
		}
	}

	public void appendItems(List<SelectBankBean> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(banks == null)
			banks = items;
		else
			banks.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the stored list itself, or null before any append, not a copy. Edits to its beans
	 * change what the next bind shows.
	 */
	public List<SelectBankBean> getItems()
	{
		return banks;
	}

}
