/*
 * Stands in for the load-more listener of the pull-to-refresh library that the code calls as
 * com.c.a.a.b.g (method a()) and com.refresh.lib.widget.loadmore.LoadMoreListener. One listener
 * for both; LoadMoreRefreshLayout calls it.
 */
package com.refresh.lib.widget.loadmore;

public interface LoadMoreListener {

    /**
     * Called once when load-more is enabled and the list is scrolled to its end. The layout calls
     * it again only after loadMoreComplete(true).
     */
    void onLoadMore();
}
