/*
 * Binds borrowing projects to cards. Each card shows name, project number, rate, a funding
 * progress bar with its percentage, term, amount, and a status icon. Rows arrive through addItems,
 * which appends, or setItems, which replaces; both redraw the whole list. Clicks are attached to
 * the ripple layout inside each card, not to the card root.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.InvestBean;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.MaterialRippleLayout;

import java.util.List;

public class InvestAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first non-empty addItems or setItems call, then holds the caller's own list
     * object.
     */
    List<InvestBean> beans;
    Context context;

    public InvestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return beans != null && !beans.isEmpty() ? beans.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_invest, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // Position indexes beans directly; getItemCount keeps it within range.
        InvestBean bean = beans.get(position);
        holder.titleView.setText(Tools.setTextViewText(bean.getBorrow_name()));
        //项目编号
        holder.projectNoView.setText(Tools.setTextViewText(bean.getProject_no()));
        //利率
        holder.rateView.setText(Tools.uiMoneyText(bean.getRate())+"%");
        //已融百分比
        holder.progressBar.setProgress((int) bean.getProgress());
        // The bar above got the progress cast to int, while this text shows the same value through
        // uiMoneyText. For example, 99.6 sets the bar to 99.
        holder.progressPercentView.setText(Tools.uiMoneyText(bean.getProgress())+"%");
        //投资期限
        holder.investTermView.setText(context.getString(R.string.format_invest_term, bean.getBorrow_duration()));
        //融资金额
        holder.investMoneyView.setText(context.getString(R.string.format_financing_amount, bean.getBorrow_money()));
        //借款标签
        if (bean.getBorrow_status() == InvestBean.STATUS_AUCTION) {
            // Status is tested in order: auction, then either repaid code, repaying, reviewing.
            // Each branch sets VISIBLE again because a recycled holder may still have the icon
            // hidden from an earlier row.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_auction);
        } else if (bean.getBorrow_status() == InvestBean.STATUS_REPAYED || bean.getBorrow_status() == InvestBean.STATUS_REPAYED2) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_payed);
        } else if (bean.getBorrow_status() == InvestBean.STATUS_REPAY) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_paying);
        } else if (bean.getBorrow_status() == InvestBean.STATUS_REVIEWING) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_review);
        } else {
            // Any other status removes the icon and the space it takes.
            holder.iconView.setVisibility(View.GONE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout rippleLayout;
        public TextView    titleView;
        public TextView    projectNoView;
        public TextView    rateView;
        public ProgressBar progressBar;
        public TextView    progressPercentView;
        public TextView    investTermView;
        public TextView    investMoneyView;
        public ImageView   iconView;

        public MyViewHolder(View view) {
            super(view);
            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.adapter_rippleLayout);
            titleView = (TextView) view.findViewById(R.id.a_title);
            // The project number is shown in the view with id a_time.
            projectNoView = (TextView) view.findViewById(R.id.a_time);
            rateView = (TextView) view.findViewById(R.id.a_rate);
            progressBar = (ProgressBar) view.findViewById(R.id.a_progress);
            progressPercentView = (TextView) view.findViewById(R.id.a_progress_precent);
            investTermView = (TextView) view.findViewById(R.id.a_invest_term);
            investMoneyView = (TextView) view.findViewById(R.id.a_invest_money);
            iconView = (ImageView) view.findViewById(R.id.label_icon);
            // The click listener is attached to the ripple layout, not the row root, and is
            // created once per holder.
            rippleLayout.setOnClickListener(new InvestClickListener(this, InvestAdapter.this));
        }
    }

    public void addItems(List<InvestBean> list) {
        // Null or empty input leaves the list as it is, with no redraw.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (beans == null) {
            beans = list;
        } else {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<InvestBean> list) {
        // An empty reply does not clear the list, so the previous items stay shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (beans == null) {
            beans = list;
        } else {
            // clear then addAll reuses the same list object. If that object came from a caller,
            // the caller's list is emptied and refilled too.
            beans.clear();
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }
}
