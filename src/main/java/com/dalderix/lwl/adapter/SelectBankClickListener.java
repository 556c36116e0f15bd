/*
 * Single-choice handler for the bank list that, on a tap, marks only the tapped bank as selected,
 * clears every other entry and then refreshes the whole list.
 */
package com.dalderix.lwl.adapter;

import android.view.View;


class SelectBankClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final int pos=holder.getAdapterPosition();
            // If pos matches no index, for example -1, every bank ends up unselected.
            for(int i=0;i<adapter.banks.size();i++){
                if(i==pos){
                    adapter.banks.get(i).setSelected(true);
                }else{
                    adapter.banks.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }

        SelectBankClickListener(SelectBankAdapter.MyViewHolder holder, SelectBankAdapter adapter){
            this.holder=holder;
            this.adapter=adapter;
        }

        final SelectBankAdapter adapter;

        final SelectBankAdapter.MyViewHolder holder;
    }
