/*
 * Shows one passed-in text as HTML. The text travels through the fragment arguments: newInstance
 * stores it under "content", onCreateView reads it back before building views, and initViews runs
 * it through Tools.setTextViewText and Html.fromHtml into the detail view.
 */
package com.dalderix.lwl.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.Tools;

public class RiskInfoFragment extends BaseFragment {
    private String content;

    /**
     * Create the fragment through this factory. The framework restores arguments when it recreates
     * a fragment, and loadArguments reads getArguments() without a null check.
     */
    public static RiskInfoFragment newInstance(String content) {
        RiskInfoFragment fragment = new RiskInfoFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_risk_info, container, false);
        // Must come before initViews, which reads content.
        loadArguments();
        initViews(view);
        return view;
    }

    private void loadArguments() {
        content = getArguments().getString("content");
    }

    private void initViews(View view) {
        TextView contentView = (TextView) view.findViewById(R.id.detail_content);
        contentView.setText(Html.fromHtml(Tools.setTextViewText(content)));
    }
}
