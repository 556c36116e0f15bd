/*
 * Pages through pictures passed in the launch Intent, opening on a requested one. readIntent must
 * run before initView, because the adapter is built from the pictures list and the pager starts at
 * index.
 */
package com.dalderix.lwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.ProjectPic;

import java.util.ArrayList;
import java.util.List;

public class PictureZoomActivity extends BaseActivity {

    private ViewPager pager;
    private PictureZoomPagerAdapter pictureAdapter;
    private int index = 0;
    private List<ProjectPic> pictures = new ArrayList<ProjectPic>();


    //设置图片查看适配器
    private void initView() {
        pager = (ViewPager) findViewById(R.id.viewPager);
        pictureAdapter = new PictureZoomPagerAdapter(this, getSupportFragmentManager(), pictures);
        pager.setAdapter(pictureAdapter);
        pager.setCurrentItem(index);
    }

    private void readIntent() {
        Intent intent = getIntent();
        ArrayList<ProjectPic> list = intent.getParcelableArrayListExtra("list");
        index = intent.getIntExtra("index", index);
        pictures = list;
        // An index above the list size resets to 0: with 3 pictures, index 5 opens the first one.
        // Index 3 passes this check, and ViewPager clamps it to the last page.
        if (index > pictures.size() || index < 0) {
            index = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_zoom);

        readIntent();
        initView();
    }
}
