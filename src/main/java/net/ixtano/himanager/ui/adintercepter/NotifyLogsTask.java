/*
 * Runs a batch action over a list of InterceptRecord items on a background thread, reading each
 * record's host as a package name, and then updates the FmNotificationLogs screen. execute must be
 * given the item list and an Integer action code. processItems stores that code in actionType, and
 * showResult later reads it to decide whether to show a toast. onPreExecute shows the screen's
 * progress dialog; after every action, showResult requeries the shared cursor and dismisses that
 * dialog.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.InterceptRecord;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.common.ToastUtils;

import org.json.JSONObject;

class NotifyLogsTask extends AsyncTask {
	/**
	 * The screen whose progress dialog, cursor, preferences and log store the task works through.
	 */
	final FmNotificationLogs logs;
	/**
	 * Set on the background thread by processItems and read on the UI thread by showResult, so it
	 * has to be assigned before the task finishes.
	 */
	private Integer actionType;

	NotifyLogsTask(FmNotificationLogs fmx) {
		super(); 
		logs = fmx;
	}

	/**
	 * Receives the {success, failed} pair from processItems. For the report action the toast
	 * wording follows the counts: {3, 0} gives the plain success text, {0, 2} the plain failure
	 * text, and both {2, 1} and {0, 0} give both lines with their numbers.
	 */
	protected void showResult(int[] result) {
		super.onPostExecute(result);

		// only the report action shows a result
		if (actionType.intValue() == 1) {
			String notifyResult = "";
			if (result[0] > 0 && result[1] <= 0) {
				notifyResult = logs.getString(R.string.adlog_feedback_result_success);
			} else if (result[0] <= 0 && result[1] > 0) {
				notifyResult = logs.getString(R.string.adlog_feedback_result_failed);
			} else {
				notifyResult = logs.getString(R.string.adlog_feedback_result_success)
						+ " " + result[0] + "\n"
						+ logs.getString(R.string.adlog_feedback_result_failed)
						+ " " + result[1];
			}

			if (!TextUtils.isEmpty(notifyResult)) {
				ToastUtils.showShortToast(logs.getActivity(), notifyResult);
			}
		}

		logs.cursor.requery();
		logs.progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return processItems(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		logs.progressDialog.show();
		logs.progressDialog.setCancelable(true);
	}
	
	/**
	 * params[0] must be an ArrayList of InterceptRecord and params[1] the Integer action code.
	 * Both counts stay zero for the uninstall and delete actions, and an unknown code does nothing
	 * and returns {0, 0}.
	 */
	protected int[] processItems(Object... params) {
		int successCount = 0;
		int failedCount = 0;

		ArrayList items = (ArrayList) params[0];
		actionType = (Integer) params[1];
		// 2: uninstall the apps
		if (actionType.intValue() == 2) {
			for (int i = 0; i < items.size(); i++) {
				// Cancellation is checked before each package, so packages already handled stay
				// handled.
				if (isCancelled()) {
					break;
				}
				final String pkgName = ((InterceptRecord) items.get(i)).host;
				IntentHelper.uninstallApp(logs.getActivity(), pkgName);
			}
		// 1: report the intercepted notifications
		} else if (actionType.intValue() == 1) {
			// The ad-blocking switch is read once and sent with every report in this run.
			final boolean bAdOn = logs.prefs.getBoolean(
					"ad_hold_state", false);
			PackageManager packageManager = logs.getActivity().getApplicationContext()
					.getPackageManager();
			for (int i = 0; i < items.size(); i++) {
				final String pkgName = ((InterceptRecord) items.get(i)).host;
				if (isCancelled()) {
					break;
				}
				Cursor historyCursor = logs.logStore.queryNotificationsByPkg(pkgName);
				// A null cursor means there is nothing to report for this package, so it is
				// skipped without counting a failure.
				if (historyCursor == null) {
					continue;
				}

				int historyId = 0;
				while (historyCursor.moveToNext()) {
					historyId = historyCursor.getInt(historyCursor
							.getColumnIndexOrThrow("_id"));
					// Rows already reported are skipped, so running the report again neither
					// resends them nor changes either count.
					if (logs.logStore.isReported(historyId)) {
						continue;
					}

					try {
						// Package details are looked up for each notification row; if the package
						// is no longer installed, the lookup throws and that row counts as one
						// failure.
						PackageInfo pkgInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
						ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName,
								PackageManager.GET_META_DATA);
						String app = appInfo.loadLabel(packageManager).toString();
						String version = pkgInfo.versionName;
						String title = historyCursor
								.getString(historyCursor
										.getColumnIndexOrThrow("notify_title"));
						String notifyText = historyCursor
								.getString(historyCursor
										.getColumnIndexOrThrow("notify_text"));
						long notifyTime = historyCursor
								.getLong(historyCursor
										.getColumnIndexOrThrow("notify_time"));
						// For example, title "Sale" and text "50% off" give "Sale[50% off]".
						String notify = title + "[" + notifyText + "]";
						// notify_time is formatted as epoch milliseconds in the device's default
						// time zone.
						String ntime = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(notifyTime);
						JSONObject json = new JSONObject();
						json.put("app_name", app);
						json.put("pkg_name", pkgName);
						json.put("version_name", version);
						json.put("notification_content", notify);
						json.put("block_ad_on", bAdOn ? "true" : "false");
						json.put("sent_time", ntime);
						json.put("imei", CommonUtils.getDeviceId2(logs.getActivity()
								.getApplicationContext()));

						String response = HttpTools.post(logs.getActivity()
								.getApplicationContext(), "http://cloud.example/app_v20/denounce/app_ad_denounce.php",
								json.toString(), false);
						// A post counts as a success only when the response is exactly "1". Any
						// other reply, including null, counts as a failure and leaves the row
						// unmarked, so a later report tries it again.
						if (!"1".equals(response)) {
							failedCount++;
						} else {
							successCount++;
							logs.logStore.markReported(historyId);
						}
					} catch (Exception e) {
						// An exception from the lookup, the cursor reads, the JSON building or the
						// post counts as one failure and moves on to the next row.
						failedCount++;
						e.printStackTrace();
						continue;
					}
				}
			}
		// 3: remove the logs
		} else if (actionType.intValue() == 3) {
			for (int i = 0; i < items.size(); i++) {
				if (isCancelled()) {
					break;
				}
				final String pkgName = ((InterceptRecord) items.get(i)).host;
				logs.logStore.deleteByPkg(pkgName);
			}
		}

		// Index 0 is the success count and index 1 the failure count, the order showResult reads.
		return new int[] { successCount, failedCount };
	}

	@Override
	protected void onPostExecute(Object obj) {
		showResult((int[]) obj);
	}
}
