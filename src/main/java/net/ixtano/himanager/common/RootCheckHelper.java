/*
 * Decides whether a root-needing action may go ahead and, when not, guides the user through toasts
 * and dialogs. checkRoot walks a decision tree and reports through the listener's onGranted or
 * onDenied. hasRootAccess asks the same first questions and only shows a toast. The static
 * securityDenied flag, set by handleException, is shared by all instances and forces the full
 * check even below minSdkVersion. The retry and cancel dialogs pass their work to
 * RootDialogConfirmListener and RootDialogCancelListener, which drive the shared progressDialog.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class RootCheckHelper {

	final private int levelOne = 1;
	final private int levelTwo = 2;
	final private int levelThree = 3;
	private boolean allowManualFix;
	private Context context;
	private int minSdkVersion;
	private DialogHelper dialogHelper;
	/**
	 * Nothing in this class resets the flag once a SecurityException has set it.
	 */
	private static boolean securityDenied = false;
	MessageDialog progressDialog;

	public RootCheckHelper(Context context, int minSdkVersion,
			boolean allowManualFix) {
		this.context = context;
		this.minSdkVersion = minSdkVersion;
		this.allowManualFix = allowManualFix;
		this.dialogHelper = new DialogHelper(context);
		progressDialog = new MessageDialog(context);
	}

	public static void openApnSettings(Context context) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.android.settings",
				"com.android.settings.ApnSettings"));
		// No new-task flag is added, so callers need an Activity context.
		context.startActivity(intent);
	}

	private void showRetryDialog(Context context,
			ContextActionListener listener) {
		// OK always goes to RootDialogConfirmListener. With allowManualFix the negative button
		// runs ConfirmClickListener; without it the cancel button has no listener, and the message
		// text differs too.
		dialogHelper.showDialogWithListeners(null,
				context.getString(allowManualFix ? R.string.tip_no_root_manual
						: R.string.tip_no_root_auto),
				context.getString(android.R.string.ok),
				new RootDialogConfirmListener(this, context),
				context.getString(allowManualFix ? R.string.cancel
						: android.R.string.cancel),
				allowManualFix ? new ConfirmClickListener(this, listener,
						context) : null);
	}

	public static void handleException(Exception ex, Context context) {
		// A SecurityException shows its own toast and sets securityDenied, then the generic
		// failure toast follows, so that case gets two toasts.
		if (ex instanceof SecurityException) {
			securityDenied = true;
			ToastUtils.showShortToast(context,
					context.getString(R.string.toast_security_hack));
		}
		ToastUtils.showShortToast(context,
				context.getString(R.string.toast_getrootfailed));
	}

	public static void showNoRootDialog(DialogHelper dialogHelper,
			Context context, int rootType) {
		dialogHelper.showCheckDialog(
				null,
				context.getString(R.string.getrootwarningtitle),
				context.getString(R.string.no_root_content),
				context.getResources().getDrawable(R.drawable.ic_superuser),
				context.getString(R.string.ignore),
				"pref_tips_no_root_rotator",
				false,
				true,
				context.getString(android.R.string.ok),
				new ContextClickListener(context),
				null,
				null);
	}

	/**
	 * Reads this app's own ApplicationInfo; the result is null only when the lookup throws
	 * NameNotFoundException.
	 */
	final ApplicationInfo getRootAppInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}
		return info;
	}

	final void showCancelDialog(Context context) {
		dialogHelper.showDialogWithListeners(
				null,
				context.getString(R.string.getrootwarningcontent),
				context.getString(android.R.string.ok),
				new RootDialogCancelListener(this),
				context.getString(android.R.string.cancel), null);
	}

	private void runRootCheck(Context context) {
		// The cast holds because checkRoot calls this only after confirming context is an
		// Activity.
		ProgressCallback callback = new ProgressCallback(this, (Activity) context);
		callback.checkRoot();
	}

	/**
	 * Run on UI thread
	 */
	public void checkRoot(ContextActionListener listener) {
		// below the given SDK level root is not checked unless a SecurityException was seen
		if (CommonUtils.getSdkVersion() < minSdkVersion && !securityDenied) {
			listener.onGranted(context);
		} else {
			// All branches use the constructor's context, not the listener's.
			ApplicationInfo appInfo = getRootAppInfo(context);
			if (appInfo == null) {
				ToastUtils.showShortToast(context,
						context.getString(R.string.app_not_found));
			} else {
				final boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				final boolean isUpdatedSystemApp = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
				// Apps flagged as system or updated system are granted with no further checks.
				if (isSystemApp || isUpdatedSystemApp) {
					listener.onGranted(context);
				} else {
					// Without an Activity no dialog can be shown: manual-fix mode reports denial,
					// and otherwise a try-again toast appears.
					if (!(context instanceof Activity)
							&& allowManualFix) {
						listener.onDenied(context);
					} else {
						if (!(context instanceof Activity)) {
							ToastUtils.showShortToast(context, context
									.getString(R.string.tip_exec_failed_tryagain));
						} else {
							// With an Activity, a usable root shell leads to the retry dialog.
							// Without one, manual-fix mode reports denial and automatic mode runs
							// ProgressCallback's check.
							if (RootShell.getInstance(context).isRootAvailable()) {
								showRetryDialog(context, listener);
							} else {
								if (allowManualFix) {
									listener.onDenied(context);
								} else {
									runRootCheck(context);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @return true if the SDK level needs no check or the app is a system app
	 */
	public boolean hasRootAccess() {
		// below the given SDK level root is not checked unless a SecurityException was seen
		if (CommonUtils.getSdkVersion() < minSdkVersion && !securityDenied) {
			return true;
		} else {
			// Same checks as checkRoot but without dialogs; a missing app info also returns false.
			ApplicationInfo appInfo = getRootAppInfo(context);
			if (appInfo == null) {
				ToastUtils.showShortToast(context,
						context.getString(R.string.app_not_found));
				return false;
			} else {
				final boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				final boolean isUpdatedSystemApp = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
				if (isSystemApp || isUpdatedSystemApp) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
}
