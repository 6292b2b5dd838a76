/*
 * Broadcast receiver that passes screen state to the service's monitor: false to updateVisibility
 * when the screen turns off, true when it turns on. Both changes are logged under the
 * FloatWindowService tag.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;

class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions match neither check and do nothing.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            LogUtil.debug("FloatWindowService", "FloatWindowService onReceive"
                    + intent.getAction());
                service.monitor.updateVisibility(false);
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            LogUtil.debug("FloatWindowService", "FloatWindowService onReceive"
                    + intent.getAction());
            service.monitor.updateVisibility(true);
        }

    }

    final FloatWindowService service;

    ScreenStateReceiver(FloatWindowService this$0) {
        service = this$0;
    }
}
