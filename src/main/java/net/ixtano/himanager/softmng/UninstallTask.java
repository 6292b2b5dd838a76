/*
 * Uninstalls a list of AppEntry items as a WakefulAsyncTask, optionally copying each APK into the
 * trash area first. For each entry the background loop backs up the APK when moveFiles is set.
 * When uninstallApp is set it then uses the root shell: for system apps it first removes any
 * installed update and deletes the system APK, then it runs a package uninstall. If that uninstall
 * fails, or uninstallApp is off, it opens the system uninstall screen. Progress text goes to a
 * non-cancelable dialog. A backup failure sets errorMessage and stops the whole list, and
 * onPostExecute shows that error.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.WakefulAsyncTask;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class UninstallTask extends WakefulAsyncTask {

	/**
	 * Holds AppEntry values; entries whose apkFile is null are skipped entirely.
	 */
	private ArrayList items;
	private boolean moveFiles;
	private Activity activity;
	private String errorMessage;
	private boolean hasError;
	private RootShell installer;
	private boolean uninstallApp;
	private MessageDialog progressDialog;

	public UninstallTask(Activity context, ArrayList items, boolean moveFiles,
			boolean uninstallApp) {
		super(context);
		this.items = items;
		this.moveFiles = moveFiles;
		this.activity = context;
		this.installer = RootShell.getInstance(context);
		this.uninstallApp = uninstallApp;
		this.progressDialog = new MessageDialog(context);
	}

	@Override
	protected Object runInBackground(Object... datas) {
		return uninstallInBackground(datas);
	}

	/**
	 * Always returns null; the outcome travels through hasError and errorMessage, which
	 * onPostExecute reads.
	 */
	protected Integer uninstallInBackground(Object... datas) {

		AppEntry entry = null;
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			entry = (AppEntry) iterator.next();
			File apk = entry.apkFile;
			if (apk != null) {
				boolean successPm = false;
				// The trash destination is derived from the APK's file name alone.
				File destFile = TrashFileUtils.getTrashFile(apk.getName());
				// 如果要备份到卸载库，则首先备份
				if (moveFiles) {
					// A missing APK, like a failed copy below, returns at once, so later items in
					// the list are not processed.
					if (!apk.exists()) {
						errorMessage = MessageFormat.format(
								activity.getString(R.string.error_apk_not_found),
								entry.apkFile.getName());
						hasError = true;
						return null;
					}

					// System apps get a destination marked as system trash, so the backup keeps
					// that distinction.
					if (entry.type == AppType.SYSTEM) {
						destFile = TrashFileUtils.markAsSystemTrash(destFile,
								true);
						LogUtil.debug(this, "destFile" + destFile);
					}
					// Progress values are (0, text); onProgressUpdate displays only the text.
					publishProgress(0, activity
							.getString(R.string.apk_backup_ing)
							+ entry.getLabel());
					StorageManager.copyFile(apk, destFile);
					if (moveFiles) {
						if (!destFile.exists()) {
							errorMessage = MessageFormat
									.format(activity
											.getString(R.string.error_apk_backup_failure),
											entry.apkFile.getName());
							hasError = true;
							return null;
						}
						// update type in apps database
						AppDbOps.updateAppType(activity, entry);
					}
				}
				// backup succeeded or not required
				if ((moveFiles && destFile.exists()) || !moveFiles) {
					// Reached with no backup requested, or once the copy above exists.
					publishProgress(0,
							activity.getString(R.string.apk_uninstall_ing)
									+ entry.getLabel());
					if (uninstallApp) {
						if (entry.type == AppType.SYSTEM) {
							// try delete apk
							boolean deleteApk = false;
							// When hasApplicationFlag reports true, the package is treated as
							// updated and its update is uninstalled first; that result decides
							// whether the system APK is deleted next.
							boolean updatePackage = AppUtils.hasApplicationFlag(activity, entry.packageName);
							String destPath = entry.apkFile.getPath();
							if (updatePackage) {
								// 如果是被更新过的系统应用,则先卸载其更新包
								deleteApk = installer.uninstallPackage(
										entry.packageName, false);
								LogUtil.debug(this,
										"卸载更新包:" + entry.packageName + "version:"
												+ entry.getVersionName());
							}
							// The system APK is deleted when there was no update, or when removing
							// the update succeeded. In the second case sourceDir is read again, so
							// the deleted file is the one the package reports after the update is
							// gone.
							if( ( updatePackage && deleteApk ) || !updatePackage ){
								if(updatePackage){
									//如果成功卸载更新包，则更新需要被删除apk路径
									destPath = AppUtils.getPackageInfo(activity, entry.packageName).applicationInfo.sourceDir;
								}
								LogUtil.debug(this,
										"卸载更新包成功:" + entry.packageName + "version:"
												+ entry.getVersionName());
								// 删除系统安装包
								deleteApk=installer.deleteSystemFile(destPath);
							}
							// A failed delete is only logged; the package uninstall below still
							// runs.
							if (!deleteApk)
								LogUtil.warn(this, "deleteApk:"
										+ destPath
										+ "fail.");

						}
						successPm = installer.uninstallPackage(
								entry.packageName, false);
					}
					// try android system
					if (!successPm || !uninstallApp) {
						// Reached when uninstallApp is off, which leaves successPm false, or when
						// the root uninstall failed; the system uninstall screen then asks the
						// user to confirm.
						IntentHelper.uninstallApp(activity, entry
										.packageName);
					}
				}
				LogUtil.debug(this, "pmUninstall:" + entry.packageName
						+ "result:" + successPm);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// A success toast is shown only for uninstalls, so a backup-only run finishes without a
		// message.
		if (hasError) {
			new DialogHelper(activity).showMessage(activity.getString(R.string.error_common)
					, errorMessage);
		} else if (uninstallApp) {
			ToastUtils.showShortToast(activity, activity.getString(R.string.uninstall_success));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is not shown for a finishing activity; onPostExecute still calls dismiss.
		if (!activity.isFinishing()) {
			progressDialog.setCancelable(false);
			progressDialog.setMessageText(activity.getString(R.string.apk_uninstall_ing));
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// values[1] is the text passed to publishProgress(0, text).
		progressDialog.setMessageText(values[1].toString());

	}

}
