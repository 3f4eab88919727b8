/*
 * ListViewFinal calls this once per load when its end comes into view.
 */
package com.solnevio.sdk.widget.swipe;

public interface OnLoadMoreListener {
    void loadMore();
}
