/*
 * Tap handler for an investment list row that finds the row's InvestBean and passes its id and the
 * adapter's context to UIHelper.startInvestDetail.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.InvestBean;
import com.dalderix.lwl.utils.UIHelper;

class InvestClickListener implements View.OnClickListener{

        InvestClickListener(InvestAdapter.MyViewHolder holder,InvestAdapter adapter){
            this.holder=holder;
            this.adapter=adapter;
        }

        @Override
        public void onClick(View v) {
            // The position is reduced by one first, so row 1 reads beans index 0.
            int pos = holder.getAdapterPosition() - 1;
            final InvestBean bean= adapter.beans.get(pos);
            UIHelper.startInvestDetail(adapter.context, bean.getId());
        }

        final InvestAdapter.MyViewHolder holder;

        final InvestAdapter adapter;
    }
