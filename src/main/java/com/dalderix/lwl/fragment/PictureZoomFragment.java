/*
 * Shows one project picture full screen in a PhotoView, with an optional "index/size" counter.
 * newInstance packs the picture, its position and the total count into arguments. onCreateView
 * reads them back, binds the views and loads the image. Tapping the picture finishes the host
 * activity.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalderix.lwl.R;
import com.dalderix.lwl.bean.ProjectPic;
import com.dalderix.lwl.utils.Tools;

public class PictureZoomFragment extends BaseFragment implements View.OnClickListener {
	private ProjectPic projectPic;
	private PhotoView photoView;
	private TextView numberText;
	/**
	 * index is a 1-based display position, and 0 (the default) hides the counter.
	 */
	private int index = 0;
	private int size = 0;

	private void loadPicture() {
		// The counter appears only when both values are positive. For example, index 2 and size 5
		// shows "2/5", while index 0 hides it.
		if (size <= 0 || index <= 0) {
			numberText.setVisibility(View.GONE);
		} else {
			numberText.setVisibility(View.VISIBLE);
			numberText.setText(index + "/" + size);
		}
		// A missing picture or an empty URL shows the error drawable directly, with no network
		// load.
		if (projectPic != null && !Tools.isEmpty(projectPic.getImg())) {
			// Shows pre_loading while fetching and error_banner on failure. DiskCacheStrategy.ALL
			// caches both the source and the transformed image on disk.
			com.bumptech.glide.Glide.with(this).load(projectPic.getImg()).asBitmap().placeholder(R.drawable.pre_loading)
					.error(R.drawable.error_banner).diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(photoView);
		} else {
			photoView.setImageResource(R.drawable.error_banner);
		}
	}

	public static PictureZoomFragment newInstance(ProjectPic projectPic,
			int index, int size) {
		final PictureZoomFragment fragment = new PictureZoomFragment();
		Bundle args = new Bundle();
		args.putParcelable("bean", projectPic);
		args.putInt("index", index);
		args.putInt("size", size);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews(View v) {
		photoView = (PhotoView) v.findViewById(R.id.photoView);
		numberText = (TextView) v.findViewById(R.id.numText);
		photoView.enable();
		photoView.setOnClickListener(this);
	}

	private void readArguments() {
		Bundle args = getArguments();
		projectPic = args.getParcelable("bean");
		// The current field values act as defaults when a key is absent, so index and size stay 0.
		index = args.getInt("index", index);
		size = args.getInt("size", size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_picture_zoom, container,
				false);
		// Arguments are read before loadPicture, which depends on projectPic, index and size.
		readArguments();
		initViews(view);
		loadPicture();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photoView:
			finishActivity();
			break;
		}
	}
}
