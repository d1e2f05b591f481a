// Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab is clicked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * A tab other than the current one was clicked (the pager has moved to it).
     */
    void onTabSelect(int position);

    /**
     * The current tab was clicked again.
     */
    void onTabReselect(int position);
}
