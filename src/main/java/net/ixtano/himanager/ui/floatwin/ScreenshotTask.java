/*
 * Runs when the floating window has been held for one second. It vibrates, then shows the
 * screenshot prompt if sharing is not activated, shows a toast if root is unavailable, and
 * otherwise starts the screenshot service.
 */
package net.ixtano.himanager.ui.floatwin;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VibrateHelper;
import net.ixtano.himanager.screenshot.ScreenShotHelper;

class ScreenshotTask implements Runnable {

    @Override
    public void run() {
        owner.triggered = true; // 此处设置triggered为true是为了通知ACTION_UP事件不弹出窗口
        VibrateHelper.vibrate(owner.window.getContext());
        if (!ScreenShotHelper.isShareActivated(owner.window.getContext())) {
            ScreenShotHelper.showScreenshotPrompt(owner.window.app, false);
        } else if (!RootShell.getInstance(owner.window.getContext())
                .refreshRootAvailable(true)) {
            ToastUtils.showToast(owner.window.getContext(), owner.window
                    .getContext().getString(R.string.scshot_need_root_perm));
        } else {
            ScreenShotHelper.startScreenShotService(owner.window.getContext());
        }
    }

    final ScreenshotLongPressHandler owner;

    ScreenshotTask(ScreenshotLongPressHandler this$0) {
        owner = this$0;
    }
}
