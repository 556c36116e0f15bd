/*
 * Tap handler for a payment row that maps the row to a PaymentBean in the adapter's payments list
 * and passes its id to UIHelper.startInvestDetail.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.PaymentBean;
import com.dalderix.lwl.utils.UIHelper;

class PaymentClickListener implements View.OnClickListener{


        @Override
        public void onClick(View v) {
            // The position is offset by one, as in the other list listeners, so row 1 reads
            // payments index 0.
            final int pos=holder.getAdapterPosition()-1;
            final PaymentBean bean=adapter.payments.get(pos);
            UIHelper.startInvestDetail(adapter.context,bean.getId());
        }

        PaymentClickListener(PaymentAdapter.MyViewHolder holder,PaymentAdapter adapter){
            this.holder=holder;
            this.adapter=adapter;
        }

        final PaymentAdapter adapter;

        final PaymentAdapter.MyViewHolder holder;
    }
