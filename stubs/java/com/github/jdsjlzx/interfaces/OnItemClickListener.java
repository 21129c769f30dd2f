/* Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no reachable registry serves; written from this app's callers. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
