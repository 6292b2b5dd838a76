/*
 * Checks whether su works and reports the answer through the abstract onRootChecked callback.
 * checkRoot asks the shared RootShell, which relies on ShellPool's cached probe. When su is
 * missing and showDialog is on, the answer goes through a dialog whose buttons RootDialogListener
 * handles, possibly starting downloadRootApp first. Otherwise the callback fires at once.
 */
package net.ixtano.common.root;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.text.MessageFormat;

import net.ixtano.common.StringIds;
import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;
import net.ixtano.common.util.LogUtil;

/**
 * 工具：判断Root是否开启
 *
 */
public abstract class RootChecker {

	/**
	 * When true, a cached negative su result is probed again; a cached positive is kept as is.
	 */
	private boolean forceRecheck;
    private boolean showDialog;
    private String tipMessage;
    private Activity activity;

    /**
     * Defaults to showing the dialog and forcing a recheck.
     */
    public RootChecker(Activity activity) {
        this(activity, true, true);
    }

    public RootChecker(Activity activity, boolean forceRecheck) {
        this(activity, true, forceRecheck);
    }

    public RootChecker(Activity activity, boolean showDialog, boolean forceRecheck) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.forceRecheck = forceRecheck;
    }

    /**
     * Returns the su result at once, while the callback may come later, after the user taps a
     * dialog button.
     */
    public boolean checkRoot() {
        RootShell rootShell = RootShell.getInstance(activity);
        boolean isCanSu = rootShell.refreshRootAvailable(forceRecheck);
        LogUtil.debug(this, MessageFormat.format("execRootCheck isCanSu:{0},showDialog:{1}", isCanSu, showDialog));

        if (!isCanSu && showDialog) {
            DialogInterface.OnClickListener cl = new RootDialogListener(this, isCanSu);
            AlertDialog.Builder build = new AlertDialog.Builder(activity);
            build.setTitle(StringIds.kindly_remind);
            // A null or empty tipMessage falls back to the root_tips string resource.
            build.setMessage(TextUtils.isEmpty(tipMessage) ? activity.getString(StringIds.root_tips) : tipMessage);
            build.setPositiveButton(StringIds.root_download, cl);
            build.setNegativeButton(android.R.string.cancel, cl);
            build.show();
        } else {
            // Reports BUTTON_NEGATIVE, the same code the dialog's cancel button gives, so callers
            // see one value whenever no download was chosen.
            onRootChecked(isCanSu, DialogInterface.BUTTON_NEGATIVE);
        }
        return isCanSu;
    }

    /**
     * 检查root结果回调
     * 
     * @param isCanSu
     *            是否具有权限
     * @param selectedButton
     *            选择了哪个button
     */
    public abstract void onRootChecked(boolean isCanSu, int selectedButton);
    
    /**
     * 下载超级用户获取权限
     */
    public void downloadRootApp() {
		// The ApkInstaller is handed to FileDownloader together with the activity and the
		// root_downloading message.
		ApkInstaller fta = new ApkInstaller();
		FileDownloader downloader = new FileDownloader(activity,
									"http://cloud.example/app_v20/push/get_rooting_app.php",
									99999, 
									activity.getString(StringIds.root_downloading),
									"", 
									fta, 0L, 0L);
		downloader.startDownload();
	}
}
