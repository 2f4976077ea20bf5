package com.tornevel.ticket.common.fragment;

/**
 * One page of a tab pager: its position, the string resource of its title and the layout that its
 * TabFragment shows.
 */
public class Tab {
    public final int tabIndex;
    public final int resId;
    public final int layoutId;

    public Tab(int tabIndex, int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.resId = resId;
        this.layoutId = layoutId;
    }
}
