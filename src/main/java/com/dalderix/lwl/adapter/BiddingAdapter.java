/*
 * Renders bid records in a RecyclerView, one row per bean. Each row shows name, rate, term, lent
 * total and start date. addItems adopts the first non-empty list, appends later ones, and redraws
 * the whole list. Each row view gets a click listener built from its holder and this adapter.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.BiddingBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first non-empty addItems call, then holds the caller's own list object.
     */
    List<BiddingBean> beans;
    Context context;

    public BiddingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return beans != null && !beans.isEmpty() ? beans.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bidding, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // Position indexes beans directly; getItemCount bounds it.
        BiddingBean bean = beans.get(position);
        // Text fields go through setTextViewText. Rate and amount go through uiMoneyText, with %
        // or 元 appended.
        holder.titleView.setText(Tools.setTextViewText(bean.getBorrow_name()));
        //利率
        holder.rateView.setText(context.getString(R.string.format_rate, Tools.uiMoneyText(bean.getRate()) + "%"));
        //期限
        holder.durationView.setText(context.getString(R.string.format_duration, Tools.setTextViewText(bean.getBorrow_duration())));
        //出借总额
        holder.moneyView.setText(Tools.uiMoneyText(bean.getInvestor_capital()) + "元");
        //起始日
        holder.timeView.setText(Tools.setTextViewText(bean.getInvest_time()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView   titleView;
        TextView   rateView;
        TextView   durationView;
        TextView   moneyView;
        TextView   timeView;

        public MyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.adapter_title);
            rateView = (TextView) view.findViewById(R.id.adapter_rate);
            durationView = (TextView) view.findViewById(R.id.adapter_duration);
            moneyView = (TextView) view.findViewById(R.id.adapter_money);
            timeView = (TextView) view.findViewById(R.id.adapter_time);
            // The listener is attached to the row root, one per view holder.
            view.setOnClickListener(new BiddingClickListener(this, BiddingAdapter.this));
        }
    }

    public void addItems(List<BiddingBean> list) {
        // Null or empty input leaves the adapter unchanged and skips the redraw.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first list is stored by reference; later lists are appended into it, which also
        // grows the caller's first list.
        if (beans == null) {
            beans = list;
        } else {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }
}
