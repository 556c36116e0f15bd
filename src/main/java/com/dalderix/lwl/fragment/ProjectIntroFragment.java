/*
 * Shows a project description as HTML text above a two-column staggered grid of pictures.
 * newInstance stores the text and the picture list in the arguments. onCreateView reads them back
 * before building the views, then appends the list to ProjectIntroPicAdapter. The text passes
 * through Tools.setTextViewText and then Html.fromHtml before it is displayed.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.adapter.ProjectIntroPicAdapter;
import com.dalderix.lwl.bean.ProjectPic;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.MyStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectIntroFragment extends BaseFragment {
	private RecyclerView recyclerView;
	private ProjectIntroPicAdapter adapter;
	private String content;
	private List<ProjectPic> picList;

	public static ProjectIntroFragment newInstance(String content,
			List<ProjectPic> picList) {

		final ProjectIntroFragment fragment = new ProjectIntroFragment();

		Bundle args = new Bundle();
		args.putString("content", content);
		// A null or empty list is stored as null. A non-empty list is cast to ArrayList, so
		// callers must pass an ArrayList or the cast throws ClassCastException.
		args.putParcelableArrayList("list", (picList != null && !picList
				.isEmpty()) ?(ArrayList<ProjectPic>)picList : null);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews(View v) {
		TextView detailContent = (TextView) v
				.findViewById(R.id.detail_content);
		recyclerView = (RecyclerView) v.findViewById(R.id.detail_recyclerview);
		// Two columns that scroll vertically.
		recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new ProjectIntroPicAdapter(context);
		recyclerView.setAdapter(adapter);
		// picList is null here whenever newInstance got a null or empty list.
		adapter.appendItems(picList);
		detailContent.setText(Html.fromHtml(Tools.setTextViewText(content)));
	}

	private void readArguments() {
		Bundle args = getArguments();
		content = args.getString("content");
		picList = args.getParcelableArrayList("list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_project_intro,
				container, false);
		// Must run before initViews, which uses content and picList.
		readArguments();
		initViews(view);
		return view;
	}
}
