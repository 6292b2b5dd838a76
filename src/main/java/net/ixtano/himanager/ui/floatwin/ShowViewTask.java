/*
 * Runnable that SpeedInfoHandler posts with a delay to apply a visibility flag to the floating
 * window.
 */
package net.ixtano.himanager.ui.floatwin;

class ShowViewTask implements Runnable
{

    @Override
    public void run() {
        // The static instance is read when the task runs, not when it is posted.
        FloatWindow.instance.setShowView(visible);
    }

    final SpeedInfoHandler handler;
    private final boolean visible;

    ShowViewTask(SpeedInfoHandler this$1, boolean flag)
    {
        handler = this$1;
        visible = flag;
    }
}
