/*
 * Lays out home screen tiles, each a quarter of the screen wide, with a title and a picture. Rows
 * within the bundled icon array's length fill a blank title or picture from the bundled title and
 * icon at the same index. Remote pictures in that range load with rounded corners. Rows past that
 * range fall back to the first icon. setItems replaces the content, addItems appends, and
 * createPlaceholders builds four blank beans.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.HomePicBean;
import com.dalderix.lwl.utils.DisplayUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.ValuesUtil;
import com.dalderix.lwl.widget.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class HomePicAdapter extends RecyclerView.Adapter {
    List<HomePicBean> beans;
    Context context;
    int itemWidth;
    private String[] titles;
    private int[] icons;

    public HomePicAdapter(Context context) {
        this.context = context;
        // Bundled titles and icons come from resource arrays and are indexed by row position.
        this.titles = ValuesUtil.getArray(R.array.home_pic_title, null);
        this.icons = ValuesUtil.getArrayDrawable(R.array.home_pic_icon);
        // Integer division: a 1080 px wide screen gives 270 px per tile, and any remainder is
        // dropped.
        itemWidth = DisplayUtil.getScreenWidth() / 4;
    }

    @Override
    public int getItemCount() {
        return beans != null && !beans.isEmpty() ? beans.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_pic, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        HomePicBean bean = beans.get(position);
        // Per-position defaults apply only below icons.length. titles is read at the same index,
        // so it needs at least as many entries as icons.
        if (position < icons.length) {
            if (Tools.isEmpty(bean.getTitle())) {
                holder.titleView.setText(titles[position]);
            } else {
                holder.titleView.setText(bean.getTitle());
            }

            if (Tools.isEmpty(bean.getPic())) {
                holder.picView.setImageResource(icons[position]);
            } else {
                // Glide shows the matching bundled icon while loading and rounds the loaded
                // image's corners.
                com.bumptech.glide.Glide.with(context).load(bean.getPic())
                        .transform(new GlideRoundedCornersTransform(context))
                        .placeholder(icons[position]).into(holder.picView);
            }
        } else {
            // Past the icon range, a blank title goes through setTextViewText instead of using a
            // bundled title, and remote images are not rounded.
            holder.titleView.setText(Tools.setTextViewText(bean.getTitle()));
            if (Tools.isEmpty(bean.getPic())) {
                holder.picView.setImageResource(icons[0]);
            } else {
                com.bumptech.glide.Glide.with(context).load(bean.getPic()).placeholder(icons[0]).into(holder.picView);
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView  titleView;

        public MyViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.adapter_pic);
            titleView = (TextView) view.findViewById(R.id.adapter_title);
            // Replacing the layout params forces each tile to itemWidth wide and full parent
            // height, whatever the inflated layout says.
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new HomePicClickListener(this, HomePicAdapter.this));
        }
    }

    public void setItems(List<HomePicBean> list) {
        // Empty input is ignored, so the current tiles stay rather than being cleared.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (beans == null) {
            beans = list;
        } else {
            // clear then addAll keeps the same list object. If that object is a list a caller
            // passed in earlier, the caller's list changes too.
            beans.clear();
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<HomePicBean> list) {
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

    /**
     * Four blank beans. At positions inside the icon range, bindItem fills their blank fields from
     * the bundled titles and icons.
     */
    public List<HomePicBean> createPlaceholders() {
        List<HomePicBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new HomePicBean());
        }
        return list;
    }
}
