/*
 * Stands in for the pull-to-refresh layout with load-more that the code calls as com.c.a.a.a_2,
 * com.loadmore.refresh.widget.LoadMoreRefreshLayout and com.refresh.lib.widget.LoadMoreRefreshLayout
 * (widget.MyRefreshLayout extends it). Pull-to-refresh is the served ultra-ptr
 * PtrClassicFrameLayout (setPtrHandler, refreshComplete, autoRefresh ...); this class adds
 * load-more: once enabled, scrolling the content's RecyclerView or ListView to its end calls the
 * LoadMoreListener once, and again only after loadMoreComplete(true).
 */
package com.refresh.lib.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.refresh.lib.widget.loadmore.LoadMoreListener;

import java.util.ArrayDeque;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class LoadMoreRefreshLayout extends PtrClassicFrameLayout {

    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = false;
    /**
     * True from the call of onLoadMore until loadMoreComplete.
     */
    private boolean loadingMore = false;
    /**
     * The RecyclerView or AbsListView whose scrolling is watched, found in the content view.
     */
    private View scrollTarget;

    public LoadMoreRefreshLayout(Context context) {
        super(context);
        init();
    }

    public LoadMoreRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Until a caller sets its own PtrHandler there is nothing to refresh, so the header is
        // never pulled (ultra-ptr pulls at any time when it has no handler, and a refresh
        // started without a handler would never complete).
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        watchContent();
    }

    /**
     * Switches load-more on or off. The list is checked on its next scroll or layout, so a page
     * the caller adds right after this call is counted first.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        watchContent();
    }

    /**
     * Ends the running load. With hasMore false, load-more stays off until setLoadMoreEnable(true).
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    /**
     * Finds the scrolling list in the content (the content itself or the first one inside it) and
     * listens to its scrolling. Done once; the lookup waits until the content has been inflated.
     */
    private void watchContent() {
        if (scrollTarget != null) {
            return;
        }
        View target = findScrollTarget();
        if (target instanceof RecyclerView) {
            scrollTarget = target;
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // A drag on a list too short to scroll still ends in IDLE here.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is 0 after a layout pass, e.g. when a short page has been added.
                    if (dy >= 0) {
                        checkLoadMore();
                    }
                }
            });
        } else if (target instanceof AbsListView) {
            scrollTarget = target;
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    checkLoadMore();
                }
            });
        }
    }

    private View findScrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        View content = getContentView();
        if (content != null) {
            queue.add(content);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != getHeaderView()) {
                    queue.add(getChildAt(i));
                }
            }
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Calls the listener once when load-more is on, no load is running and the list cannot scroll
     * further down. The call is posted, so the listener never runs inside the list's layout pass.
     */
    private void checkLoadMore() {
        if (!loadMoreEnable || loadingMore || loadMoreListener == null || scrollTarget == null) {
            return;
        }
        if (scrollTarget.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }
}
