/*
 * Tap handler for a picture tile that looks up the HomePicBean at the holder's position and, if
 * the bean has a link, hands its title and picurl to UIHelper.startWeb.
 */
package com.dalderix.lwl.adapter;

import android.view.View;

import com.dalderix.lwl.bean.HomePicBean;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;

class HomePicClickListener implements View.OnClickListener{
        HomePicClickListener(HomePicAdapter.MyViewHolder holder, HomePicAdapter adapter){
            this.holder = holder;
            this.adapter = adapter;
        }
        @Override
        public void onClick(View v) {
            // No offset is applied here, unlike in the list listeners, so adapter position 0 is
            // beans index 0.
            int pos = holder.getAdapterPosition();
            final HomePicBean bean = adapter.beans.get(pos);
            // Tapping a tile whose picurl Tools.isEmpty reports as empty does nothing.
            if(!Tools.isEmpty(bean.getPicurl())){
                UIHelper.startWeb(adapter.context, bean.getTitle(), bean.getPicurl());
            }
        }

        final HomePicAdapter.MyViewHolder holder;
        final HomePicAdapter adapter;
    }
