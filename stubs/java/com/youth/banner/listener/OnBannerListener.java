/* Stand-in for the Banner 1.4 library (com.youth.banner), which no reachable registry serves; written from this app's callers. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
