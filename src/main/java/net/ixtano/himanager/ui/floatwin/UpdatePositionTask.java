/*
 * Runnable posted after each touch release that stores the floating window's current screen
 * location in preferences.
 */
package net.ixtano.himanager.ui.floatwin;

class UpdatePositionTask implements Runnable
{

    @Override
    public void run() {
        listener.window.savePosition();
    }

    final FloatWindowTouchListener listener;
    UpdatePositionTask(FloatWindowTouchListener this$1) {
        listener = this$1;
    }
}
