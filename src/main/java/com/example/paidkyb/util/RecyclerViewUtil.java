/*
 * Turns on both pull-to-refresh and load-more for a given LRecyclerView, so every list screen can
 * share one setup call.
 */
package com.example.paidkyb.util;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RecyclerViewUtil {

    public static void setStyle(LRecyclerView lRecyclerView) {
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
    }
}
