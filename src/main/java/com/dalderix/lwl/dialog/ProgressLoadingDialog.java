/*
 * Shows a spinner with a text line whose trailing dots cycle. show stores the message, and
 * bindViews sets the text and starts a Timer. LoadingTask advances frameIndex on the timer thread
 * and posts to handler, which redraws messageView through LoadingHandler. onDestroyView cancels
 * the timer.
 */
package com.dalderix.lwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.Tools;

import java.util.Timer;

/**
 * 菊花进度条
 */
public class ProgressLoadingDialog extends BaseDialog {
    private ProgressBar progressBar;
    TextView messageView;
    private Timer timer = null;
    String[] frames = {".", "..", "..."};
    int frameIndex = 0;
    String message;
    /**
     * Built with the no-argument Handler constructor when the dialog is constructed, so ticks are
     * handled on that thread's looper rather than on the timer thread.
     */
    Handler handler = new LoadingHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().getDecorView().setBackgroundResource(R.drawable.progress_dialog_bg);
        View view = inflater.inflate(R.layout.dialog_progress_loading, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cleared before onStart runs, so BaseDialog keeps the layout's own size instead of 75
        // percent of the screen width.
        this.adjustWidth = false;
    }

    @Override
    public void show(FragmentManager manager, String message) {
        super.showDialog(manager);
        // Stored after showing; bindViews shows it, or the loading string when there is none.
        this.message = message;
    }

    private void startAnimation() {
        timer = new Timer();
        // Ticks with no initial delay, then every 500 ms.
        timer.schedule(new LoadingTask(this), 0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dots stop with the view; a new view starts them again.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void bindViews(View contentView) {
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBars);
        messageView = (TextView) contentView.findViewById(R.id.progressText);
        if (message == null) {
            message = context.getString(R.string.loading);
        }
        messageView.setText(message);
        if (!Tools.isEmpty(message)) {
            // The timer starts only when Tools.isEmpty reports the message as non-empty.
            startAnimation();
        }
    }
}
