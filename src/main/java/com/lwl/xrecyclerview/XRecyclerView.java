/*
 * Wraps the app's adapter in WrapAdapter, which adds the header and footer rows around it. The
 * observer turns every change of the app's adapter into a full refresh of the wrapper and rechecks
 * emptiness. dispatchTouchEvent detects a pull-down at the top and onScrolled the last row; both
 * are blocked by the refreshing and loadingMore flags until refreshComplete and loadMoreComplete
 * clear them.
 */
package com.lwl.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView whose adapter gets a refresh header row, always at position 0 (empty unless refreshing),
 * and a load-more footer row at the end while loading more is enabled. Pulling down at the top calls
 * onRefresh; scrolling to the last row calls onLoadMore once until loadMoreComplete. The empty view
 * shows instead of the list while the app's adapter has no rows.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View types at the bottom of the int range, kept apart from the app adapter's own types
     * unless it uses these same values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private final TextView header, footer;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private LoadingListener listener;
    private View emptyView;
    private Adapter adapter;
    private WrapAdapter wrapAdapter;
    private float startY;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Every change, however narrow, becomes a full notify of the wrapper, since each app
            // position sits one higher there for the header.
            wrapAdapter.notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "正在刷新…");
        header.setVisibility(GONE);
        footer = row(context, "正在加载…");
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Padding in raw pixels, not dp.
        row.setPadding(0, 24, 0, 24);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // A load in progress is forgotten, and the footer row appears or goes, so the whole
        // wrapper is notified.
        loadingMore = false;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** The progress styles of the header and footer rows; these rows show text. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        wrapAdapter = new WrapAdapter();
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapAdapter);
        checkEmpty();
    }

    private void checkEmpty() {
        // Does nothing until both the empty view and the adapter are set; setAdapter and
        // setEmptyView both call this, so either order works.
        if (emptyView == null || adapter == null) return;
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list and the empty view are always shown opposite each other.
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is where a possible pull starts; only the up event is judged.
            startY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing && listener != null
                && e.getY() - startY > 60 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)) {
            // Starts a refresh when the finger lifts more than 60 dp below where it went down
            // while the list cannot scroll further up; at density 3 that is 180 px.
            refreshing = true;
            header.setVisibility(VISIBLE);
            listener.onRefresh();
        }
        // The event always goes on to normal scrolling as well.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        LayoutManager manager = getLayoutManager();
        // Only a LinearLayoutManager reports the last visible position; with any other layout
        // manager, load more never starts.
        if (listener == null || !loadingMoreEnabled || loadingMore || refreshing || !(manager instanceof LinearLayoutManager)) return;
        // The counts include the header and footer; the second test stops a list that fits on
        // screen from loading more at once.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1
                && manager.getItemCount() > manager.getChildCount()) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // App rows plus the header, plus the footer while loading more is on; with 5 app rows
            // that is 7: header at 0, rows at 1-5 and footer at 6.
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            // In that example position 6 is more than 5, so it is the footer; the others ask the
            // app adapter at position minus one.
            return position > adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                // Each of header and footer is a single TextView, so at most one holder can wrap
                // each.
                return new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header and footer have nothing to bind.
            if (position > 0 && position <= adapter.getItemCount()) adapter.onBindViewHolder(holder, position - 1);
        }
    }
}
