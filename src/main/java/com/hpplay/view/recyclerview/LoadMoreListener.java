package com.hpplay.view.recyclerview;

/**
 * Callback that LoadMoreRecyclerView posts when downward scrolling reaches the end of the list.
 */
public interface LoadMoreListener {
    void loadMore();
}
