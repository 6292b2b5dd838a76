package net.ixtano.himanager.ui.common;

/**
 * Wheel scrolled listener interface.
 */
public interface WheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view itself
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view itself
     */
    void onScrollingFinished(WheelView wheel);
}
