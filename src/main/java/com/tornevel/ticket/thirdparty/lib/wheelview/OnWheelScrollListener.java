package com.tornevel.ticket.thirdparty.lib.wheelview;

/**
 * Hears a wheel start and stop being dragged.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
