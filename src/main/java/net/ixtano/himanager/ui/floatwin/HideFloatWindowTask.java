/*
 * Runnable for the pop-up activity that hides the floating window through hideByPopWin, which also
 * blocks delayed show requests.
 */
package net.ixtano.himanager.ui.floatwin;

class HideFloatWindowTask implements Runnable {
    @Override
    public void run() {
        FloatWindow.getInstance(activity.getApplicationContext())
                .hideByPopWin();
    }

    final ActFloatWindowPop activity;

    HideFloatWindowTask(ActFloatWindowPop this$0) {
        activity = this$0;
    }
}
