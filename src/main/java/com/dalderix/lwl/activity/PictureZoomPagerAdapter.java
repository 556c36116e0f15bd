/*
 * Feeds a view pager one zoom fragment per picture in the given list. Each page is built on demand
 * from the list entry at that position.
 */
package com.dalderix.lwl.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalderix.lwl.bean.ProjectPic;
import com.dalderix.lwl.fragment.PictureZoomFragment;

import java.util.List;

class PictureZoomPagerAdapter extends FragmentStatePagerAdapter {
    final PictureZoomActivity activity;
    private List<ProjectPic> pics;

    public PictureZoomPagerAdapter(PictureZoomActivity activity, FragmentManager fm, List pics) {
        super(fm);
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions start at zero, but the fragment gets position + 1 and the total. For example,
        // the third of 5 pictures receives 3 and 5.
        return PictureZoomFragment.newInstance(pics.get(position), position + 1, pics.size());
    }

    @Override
    public int getCount() {
        return pics.size();
    }
}
