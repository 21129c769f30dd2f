/* Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no reachable registry serves; written from this app's callers. */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
