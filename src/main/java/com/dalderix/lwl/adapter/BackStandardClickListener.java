package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.BackStandardBean;
import com.dalderix.lwl.utils.UIHelper;

class BackStandardClickListener implements View.OnClickListener {

    BackStandardClickListener(BackStandardAdapter$MyViewHolder holder, BackStandardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // One is subtracted from the holder position, so the list is expected to have one leading
        // row that is not in beans.
        int pos = holder.d() - 1;
        // The lookup goes through the holder's adapter, not the adapter field passed in the
        // constructor.
        final BackStandardBean bean = (BackStandardBean) holder.adapter.beans.get(pos);
        UIHelper.startInvestDetail(holder.adapter.context, bean.getId());
    }

    final BackStandardAdapter$MyViewHolder holder;

    final BackStandardAdapter adapter;
}
