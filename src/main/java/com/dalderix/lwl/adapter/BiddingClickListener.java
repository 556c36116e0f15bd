/*
 * Row tap handler for the bidding list that turns the tapped position into a BiddingBean and sends
 * its id to UIHelper.startInvestDetail.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.BiddingBean;
import com.dalderix.lwl.utils.UIHelper;

class BiddingClickListener implements View.OnClickListener {

    BiddingClickListener(BiddingAdapter.MyViewHolder holder, BiddingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is reduced by one, so adapter row 3 maps to beans index 2.
        int pos = holder.getAdapterPosition() - 1;
        final BiddingBean bean = adapter.beans.get(pos);
        UIHelper.startInvestDetail(adapter.context, bean.getId());
    }

    final BiddingAdapter.MyViewHolder holder;

    final BiddingAdapter adapter;
}
