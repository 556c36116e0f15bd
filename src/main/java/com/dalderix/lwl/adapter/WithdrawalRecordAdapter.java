/*
 * RecyclerView adapter for withdrawal records. The records list stays null until addData receives
 * a first non-empty page, later pages are appended to it, and each change triggers a full refresh.
 * Each holder looks up its three TextViews once, and binding fills them with the formatted amount,
 * fee and time.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.WithdrawalRecordBean;
import com.dalderix.lwl.utils.Tools;

import java.util.List;

public class WithdrawalRecordAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<WithdrawalRecordBean> records;

    public WithdrawalRecordAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows, so nothing is bound before the
        // first addData call.
        return records!=null&&!records.isEmpty()?records.size():0;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so the layout params are resolved.
        View v= LayoutInflater.from(context).inflate(R.layout.adapter_withdrawal_record,parent,false);
        return new MyViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bridges the raw RecyclerView.Adapter signature to the typed overload below.
        onBindViewHolder((MyViewHolder) holder, position);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        WithdrawalRecordBean bean=records.get(position);
        // Money values go through Tools.uiMoneyText and then get the 元 suffix.
        holder.amountText.setText(Tools.uiMoneyText(bean.getWithdraw_money())+"元");
        holder.costText.setText(Tools.uiMoneyText(bean.getWithdraw_fee())+"元");
        holder.timeText.setText(Tools.setTextViewText(bean.getAdd_time()));
    }

    public void addData(List<WithdrawalRecordBean> list){
        if(list==null||list.isEmpty()) return;
        if(records==null){
            // The first list is kept by reference, so later addAll calls also grow the caller's
            // list.
            records=list;
        }else{
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final WithdrawalRecordAdapter adapter;

        TextView amountText;//提现金额

        TextView costText;//手续费

        TextView timeText;//提现时间

        public MyViewHolder(WithdrawalRecordAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            amountText=(TextView)itemView.findViewById(R.id.adapter_amount);
            costText=(TextView)itemView.findViewById(R.id.adapter_cost);
            timeText=(TextView)itemView.findViewById(R.id.adapter_time);
        }
    }
}
