/*
 * Tap handler for a project picture that passes the adapter's whole pics list, together with the
 * tapped index, to UIHelper.startPictureZoom.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.utils.UIHelper;

import java.util.ArrayList;

class ProjectIntroPicClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int pos=holder.getAdapterPosition();
            // The cast requires adapter.pics to be an ArrayList at runtime, and the position is
            // passed on without a shift.
            UIHelper.startPictureZoom(adapter.context, (ArrayList) adapter.pics,pos);
        }
        final ProjectIntroPicAdapter.MyViewHolder holder;

        final ProjectIntroPicAdapter adapter;

        ProjectIntroPicClickListener(ProjectIntroPicAdapter.MyViewHolder holder,ProjectIntroPicAdapter adapter){
            this.holder=holder;
            this.adapter=adapter;
        }
    }
