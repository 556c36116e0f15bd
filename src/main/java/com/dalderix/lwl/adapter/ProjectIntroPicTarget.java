/*
 * Glide bitmap target that shows a project picture at the adapter's imageWidth, with the height
 * scaled to keep the bitmap's aspect ratio. When the load fails or returns no bitmap, it shows the
 * error_banner drawable instead.
 */
package com.dalderix.lwl.adapter;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.dalderix.lwl.R;

class ProjectIntroPicTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

        ProjectIntroPicTarget(ProjectIntroPicAdapter adapter,ProjectIntroPicAdapter.MyViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            if(resource == null) {
                //加载失败
                holder.imageView.setImageResource(R.drawable.error_banner);
            } else {
                int width = resource.getWidth(), height = resource.getHeight();
                // The width check prevents a division by zero, and a zero-width bitmap leaves the
                // view's existing layout params in place.
                if(width>0) {
                    // Multiplying before dividing keeps integer precision: with an imageWidth of
                    // 1080 and a 540x300 bitmap, the height is 1080*300/540 = 600.
                    height = adapter.imageWidth * height / width;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.imageWidth, height);
                    holder.imageView.setLayoutParams(params);
                }
                holder.imageView.setImageBitmap(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
            holder.imageView.setImageResource(R.drawable.error_banner);
        }

        final ProjectIntroPicAdapter.MyViewHolder holder;

        final ProjectIntroPicAdapter adapter;
    }
