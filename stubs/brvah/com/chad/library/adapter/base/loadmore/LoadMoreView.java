package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView (not served here): the state of the
 * load-more footer, and the footer view that shows it.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Builds the footer view. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current status on a footer built by createView. */
    public abstract void convert(View view, int loadMoreStatus);
}
