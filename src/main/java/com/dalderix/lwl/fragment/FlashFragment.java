/*
 * Shows a single image page with an optional skip button. The image resource and whether this is
 * the end page travel in the arguments bundle built by newInstance; onCreateView reads them first
 * and then applies them to the views. Only an end page shows the skip button, which opens the main
 * screen and finishes the host activity.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.UIHelper;

public class FlashFragment extends BaseFragment implements View.OnClickListener {
	
	private int bgImageRes;
	private ImageView flashImage;
	private Button skipButton;
	private boolean isEnd=false;
	
	/**
	 * Finishing the activity after starting main keeps this screen off the back path.
	 */
	private void goMain(){
		UIHelper.startMain(context);
		finishActivity();
	}
	
	/**
	 * Defaults isEnd to false, so the skip button stays hidden on such a page.
	 */
	public static FlashFragment newInstance(int bgImageRes) {
		return newInstance(bgImageRes, false);
	}
	
	/**
	 * The values are stored as arguments rather than in fields, because Android restores the
	 * arguments when it recreates a fragment, while fields set on the instance would be lost.
	 */
	public static FlashFragment newInstance(int bgImageRes,boolean isEnd) {
		FlashFragment fragment=new FlashFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("bg_image", bgImageRes);
		bundle.putBoolean("is_end", isEnd);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void initViews(View parent) {
		flashImage=(ImageView) parent.findViewById(R.id.flash_img);
		flashImage.setImageResource(bgImageRes);
		skipButton=(Button) parent.findViewById(R.id.flash_skip_bn);
		if(isEnd){
			skipButton.setVisibility(View.VISIBLE);
		}else{
			skipButton.setVisibility(View.GONE);
		}
		skipButton.setOnClickListener(this);
	}
	
	/**
	 * Must run before initViews, which reads both fields. It assumes creation through newInstance,
	 * since getArguments() is null otherwise; missing keys fall back to 0 and false.
	 */
	private void readArguments() {
		Bundle args=getArguments();
		bgImageRes=args.getInt("bg_image", 0);
		isEnd=args.getBoolean("is_end", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View parent=inflater.inflate(R.layout.fragment_flash, null);
		readArguments();
		initViews(parent);
		return parent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.flash_skip_bn:
			goMain();
			break;

		default:
			break;
		}
	}

}
