package com.dalderix.lwl.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter over the list passed in by the activity. It keeps that list rather than its own
 * copy.
 */
public class MainActivity$MainAdapter extends FragmentPagerAdapter {

        final MainActivity activity;
        private List<Fragment> fragmentList;

        public MainActivity$MainAdapter(MainActivity activity, FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.activity = activity;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end fall back to the first fragment.
            return position < fragmentList.size() ? fragmentList.get(position) : fragmentList.get(0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles here. Tab text comes from the custom tab views the activity sets.
            return null;
        }
    }
