/*
 * Reacts to the outcome of a ShareSDK share. Cancel and error show a toast, and success shows a
 * toast or, on the first success, a dialog. Toasts are not shown inside the callback; they are
 * posted as a ToastRunnable to the secondary handler of the application's background handler, so
 * the context's application must be HiManagerApplication.
 */
package net.ixtano.himanager.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.screenshot.ScreenShotHelper;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ShareCallback implements PlatformActionListener {
    private void showToast(Context context, String msg) {
        ((HiManagerApplication) context.getApplicationContext()).getBackgroundHandler()
                .getSecondaryHandler()
                .post(new ToastRunnable(context, msg));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // 分享取消提示
        showToast(platform.getContext(),
                platform.getContext().getString(R.string.share_cancel_description));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap arg2) {
        // 分享成功提示
        boolean showGuide = ScreenShotHelper.isShareActivated(platform.getContext());
        Context context = platform.getContext();
        StringBuilder message = new StringBuilder(platform.getContext().getString(
                R.string.share_success));

        // The first successful share marks sharing as activated before showing the dialog with the
        // follow text, so later successes fall through to a plain toast.
        if (showGuide == false) {
            ScreenShotHelper.setShareActivated(context, true);
            message.append(",").append(context.getString(R.string.share_success_with_follow));
            new DialogHelper(context).startDialogActivity(
                    context.getString(R.string.tips_title),
                    message.toString(),
                    0, "", "", "", false,
                    context.getString(android.R.string.ok), "");
        } else {
            showToast(context, message.toString());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Besides printing the trace and showing the failure toast, the throwable is reported
        // through CommonUtils under the OneKeyShareCallback tag.
        t.printStackTrace();

        showToast(platform.getContext(),
                platform.getContext().getString(R.string.share_fail_description));
        // 分享出现问题错误上报
        CommonUtils.logException(platform.getContext(), "OneKeyShareCallback", t);
    }
}
