/*
 * Shows project pictures in a RecyclerView, loading each ProjectPic's image with Glide into a
 * target owned by the row's holder. A blank image value clears any pending load and shows a fixed
 * error drawable instead. Each row also gets a ProjectIntroPicClickListener built from its holder
 * and this adapter. Pictures arrive only via appendItems, which grows the stored list and
 * refreshes everything.
 */
package com.dalderix.lwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.ProjectPic;
import com.dalderix.lwl.utils.DisplayUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.ValuesUtil;

import java.util.List;

public class ProjectIntroPicAdapter extends RecyclerView.Adapter<ProjectIntroPicAdapter.MyViewHolder>
{
	Context context;
	List<ProjectPic> pics;
	int imageWidth; // 图片的显示宽度

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView imageView;
		// One target per row, so a new load for the row replaces the one still running.
		final ProjectIntroPicTarget target = new ProjectIntroPicTarget(ProjectIntroPicAdapter.this, this);

		public MyViewHolder(View view)
		{
			super(view);
			imageView = (ImageView) view.findViewById(R.id.d_pic);
			
			// Attached once at holder creation with the holder and adapter, so rebinding a
			// recycled row needs no new listener.
			view.setOnClickListener(new ProjectIntroPicClickListener(this, ProjectIntroPicAdapter.this));
		}
	}

	public ProjectIntroPicAdapter(Context context)
	{
		this.context = context;
		// Computed once per adapter from the screen width: subtract dp_26 in pixels, halve with
		// integer division, then take 20 more pixels. For example, a 1080-pixel screen with dp_26
		// at 78 pixels gives (1080 - 78) / 2 - 20 = 481.
		imageWidth = (DisplayUtil.getScreenWidth() - (int) ValuesUtil.getDimension(R.dimen.dp_26))/2 - 20;
	}

	@Override
	public int getItemCount()
	{
		return pics == null || pics.isEmpty() ? 0 : pics.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_project_intro_pic, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		ProjectPic pic = pics.get(position);
		// Any value Tools.isEmpty accepts takes the error branch, and Glide is never called for
		// that row.
		if(Tools.isEmpty(pic.getImg()))
		{
			// The clear comes first so that a load still running for this recycled row cannot
			// finish later and overwrite the error image.
			Glide.clear(holder.target);
			holder.imageView.setImageResource(R.drawable.error_banner);
		}
		else
		{
			 // asBitmap makes Glide deliver a Bitmap to the holder's target rather than setting
			 // the ImageView directly.
			 Glide.with(context)
			  .load(pic.getImg())
			  //  设置URL
			  .asBitmap()
			  .placeholder(R.drawable.pre_loading)
			  //加载过程中显示的占位图
			  .diskCacheStrategy(DiskCacheStrategy.ALL)
			    //设置缓存策略
			    //  DiskCacheStrategy.ALL ： 表示既缓存原始图片，也缓存转换过后的图片。
			  .into(holder.target);
		}
	}

	public void appendItems(List<ProjectPic> items)
	{
		if((items == null || items.isEmpty()))
			return;
		if(pics == null)
			pics = items;
		else
			pics.addAll(items);
		// The whole list is rebound after each append.
		notifyDataSetChanged();
	}
	
}
