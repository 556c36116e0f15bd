package com.dalderix.lwl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.R;

/**
 * Holds the three text views of one withdrawal row, looked up once when the row is created.
 */
public class WithdrawalRecordAdapter$MyViewHolder extends RecyclerView.ViewHolder {

        final WithdrawalRecordAdapter adapter;

        TextView amountText;//提现金额

        TextView costText;//手续费

        TextView timeText;//提现时间

        public WithdrawalRecordAdapter$MyViewHolder(WithdrawalRecordAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            // These ids must exist in adapter_withdrawal_record, or the casts yield null fields.
            amountText=(TextView)itemView.findViewById(R.id.adapter_amount);
            costText=(TextView)itemView.findViewById(R.id.adapter_cost);
            timeText=(TextView)itemView.findViewById(R.id.adapter_time);
        }
    }
