package com.evvirio.features.customplot.interfaces;

/**
 * Callbacks from the My Plots list to the screen that hosts it.
 */
public interface onItemClick {

    /**
     * A saved plot row was tapped.
     */
    void itemClickPosition(int position);

    /**
     * Called with true once the last saved plot has been deleted, so the empty state shows.
     */
    void emptyView(boolean isEmpty);

    /**
     * Called with false before a row's delete dialog opens, so the plot view is hidden.
     */
    void isVisibleWebView(boolean isVisible);
}
