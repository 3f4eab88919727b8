/*
 * A ListView that is its own scroll listener and asks a listener for the next page; mHasMore and
 * mLoading together gate each request. Another setOnScrollListener call would replace it and stop
 * loading.
 */
package com.solnevio.sdk.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 文件名：ListViewFinal.java
 * 描述：滚动到底部时加载更多的ListView
 * Scrolled to its end while more may come and no load runs, it shows a footer row and calls
 * loadMore() once; onLoadMoreComplete ends that load, setLoadMore(false) takes the footer away.
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * False until setLoadMore(true), so a new list never loads more on its own.
     */
    private boolean mHasMore;
    private boolean mLoading;
    private final TextView mFooter;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setText("加载中...");
        mFooter.setGravity(Gravity.CENTER);
        // 12 dp, e.g. 24 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMore(boolean hasMore) {
        mHasMore = hasMore;
        if (!hasMore) {
            removeFooterView(mFooter);
        }
    }

    public void onLoadMoreComplete() {
        // Only clears the flag; the next scroll that reaches the end starts another load.
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. with 20 rows, first visible 15 and 5 visible, 15+5 >= 20 triggers a load; an empty
        // list never does. Once added, the footer counts in totalItemCount, so the footer itself
        // must come into view.
        if (mHasMore && !mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the call so scroll events during the load cannot start a second one.
            mLoading = true;
            if (getFooterViewsCount() == 0) {
                // Added with no data and not selectable, so taps on the footer are ignored.
                addFooterView(mFooter, null, false);
            }
            mOnLoadMoreListener.loadMore();
        }
    }
}
