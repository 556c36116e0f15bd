/*
 * Callbacks XRecyclerView makes when a pull-down starts a refresh or the list's end starts loading
 * more.
 */
package com.lwl.xrecyclerview;

public interface LoadingListener {
    void onRefresh();

    void onLoadMore();
}
