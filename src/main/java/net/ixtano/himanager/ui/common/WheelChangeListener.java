package net.ixtano.himanager.ui.common;

/**
 * Wheel scrolled listener interface.
 */
public interface WheelChangeListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view itself
     */
    void onScrollStart( WheelView wheel );
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view itself
     */
    void onScrollEnd( WheelView wheel );
}
