/*
 * Row tap handler that maps the holder's current adapter position to a BackStandardBean and passes
 * its id, with the adapter's context, to UIHelper.startInvestDetail.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.BackStandardBean;
import com.dalderix.lwl.utils.UIHelper;

class BackStandardClickListener implements View.OnClickListener {

    BackStandardClickListener(BackStandardAdapter.MyViewHolder holder, BackStandardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is reduced by one first, so adapter row 1 reads beans index 0.
        int pos = holder.getAdapterPosition() - 1;
        final BackStandardBean bean = adapter.beans.get(pos);
        UIHelper.startInvestDetail(adapter.context, bean.getId());
    }

    final BackStandardAdapter.MyViewHolder holder;

    final BackStandardAdapter adapter;
}
