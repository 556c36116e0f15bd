// Stand-in for PullToRefreshBase of the Android-PullToRefresh library: a vertical layout holding the
// refreshable view; dragging down at its top (or up at its bottom) past a threshold, when the mode
// allows, starts a refresh and calls the listener; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T refreshableView;
    private final TextView header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float startY;
    private int pull; // 1 pulling down at the start, -1 pulling up at the end, 0 none

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = label(context);
        T view = createRefreshableView(context, attrs);
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        refreshableView = view;
        footer = label(context);
    }

    private TextView label(Context context) {
        TextView label = new TextView(context);
        // Header and footer are plain labels with one fixed text, shown only once a refresh
        // starts; the library's loading layouts follow the pull and change their text at the
        // threshold.
        label.setText("加载中…");
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 16, 0, 16);
        label.setVisibility(GONE);
        super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /**
     * Hides the labels at once, whereas the library scrolls its header or footer back out of view.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mode == Mode.DISABLED || refreshing) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            pull = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - startY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) pull = 1;
            else if (dy < -slop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) pull = -1;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pull == 0) return false;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pull * (e.getY() - startY) > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            (pull > 0 ? header : footer).setVisibility(VISIBLE);
            if (listener != null) listener.onRefresh(this);
            if (listener2 != null) {
                if (pull > 0) listener2.onPullDownToRefresh(this);
                else listener2.onPullUpToRefresh(this);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) pull = 0;
        return true;
    }
}
