/*
 * Static helpers that build and start Android intents for calls, SMS, sharing, launching other
 * apps, app settings, uninstall and market pages, and that start, stop or restart
 * HiManagerService. Sharing goes either through the system chooser in shareContent or through
 * OnekeyShare, optionally with a screenshot from captureScreen. Launch and uninstall helpers check
 * canResolveIntent before starting an activity. Service start and stop first ask isServiceRunning.
 * A restart sets an alarm and then kills the process.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.view.Display;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.a.a_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.SimUtils;
import net.ixtano.himanager.receiver.AlarmReceiver;
import net.ixtano.himanager.service.HiManagerService;
import net.ixtano.himanager.service.WakefulIntentService;
import net.ixtano.himanager.share.ShareCallback;

public class IntentHelper {

	/**
	 * Builds ACTION_CALL on a tel: URI with the number appended as is, so 5551234 gives
	 * tel:5551234. Starting it places the call directly instead of opening the dialer.
	 */
	public static Intent makeCallIntent(String phoneNumber) {
		Uri uri = Uri.parse("tel:" + phoneNumber);
		return new Intent(Intent.ACTION_CALL, uri);
	}

	/**
	 * ACTION_SENDTO on an smsto: URI opens a messaging app already addressed to the number.
	 */
	public static Intent makeSmsIntent(String phoneNumber) {
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		return new Intent(Intent.ACTION_SENDTO, uri);
	}

	/**
	 * capture screen of current activity
	 */
	private static File captureScreen(Activity context) {
		File photoFile = null;
		View cv = context.getWindow().getDecorView();
		Display display = context.getWindowManager().getDefaultDisplay();
		// The decor view is laid out to the full display size before its drawing cache is read, so
		// the cached bitmap covers the whole screen.
		cv.layout(0, 0, display.getWidth(), display.getHeight());
		cv.setDrawingCacheEnabled(true);
		Rect frame = new Rect();
		// 取得狀態列高度
		cv.getWindowVisibleDisplayFrame(frame);
		// frame.top is the status bar height, and the crop starts below it: a 1080x1920 display
		// with top 72 gives a 1080x1848 bitmap.
		int statusBarHeight = frame.top;

		Bitmap bitmap = Bitmap.createBitmap(cv.getDrawingCache(), 0,
				statusBarHeight, display.getWidth(), display.getHeight()
						- statusBarHeight);
		try {
			File takeshot = new File(
					Environment.getExternalStorageDirectory(),
					"/AppVendor_Net/HiManager/temp/");
			// If the temp folder can't be made, photoFile stays null and nothing is written; each
			// capture overwrites the same screenshot.png.
			if (CommonUtils.makeDirectories(takeshot.getPath())) {
				photoFile = new File(takeshot, "screenshot.png");
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(photoFile));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
				// until this step, current screen shot has been saved
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photoFile;
	}

	public static void shareScreenshot(Activity context, String subject,
			String message, boolean shareScreen) {
		File photoFile = null;
		// With shareScreen false no capture is taken and a null file is passed, so OnekeyShare
		// gets no local image path.
		if (shareScreen) {
			photoFile = captureScreen(context);
		}
		IntentHelper.shareViaOneKey(context, subject, message, photoFile);
	}

	/**
	 * start {@code HiManagerService}
	 */
	public static void startHiManagerService(Context context) {
		// The start request is sent only when no running service has this class name, so repeated
		// calls don't stack start requests.
		boolean isRunning = IntentHelper.isServiceRunning(context,
				HiManagerService.class.getName());
		LogUtil.debug(context, "startHiManagerService" + isRunning);
		if (!isRunning) {
			Intent service = new Intent(context, HiManagerService.class);
			context.startService(service);
		}
	}

	/**
	 * stop {@code HiManagerService}
	 */
	public static void stopHiManagerService(Context context) {
		boolean isRunning = IntentHelper.isServiceRunning(context,
				HiManagerService.class.getName());
		if (isRunning) {
			Intent service = new Intent(context, HiManagerService.class);
			context.stopService(service);
		}
	}

	/**
	 * send sms
	 */
	public static void sendSms(Context context, int simId,
			String destinationAdress, String smsBody, PendingIntent sentPI) {
		// On MTK dual-SIM devices the text goes out on the SIM picked by simId. Otherwise simId is
		// unused, and the default SmsManager sends the trimmed body with no delivery intent.
		if (SimUtils.isMtkDualSim(context)) {
			SimUtils.sendSmsOnSim(simId, destinationAdress, smsBody, sentPI);
		} else {
			SmsManager sm = SmsManager.getDefault();
			sm.sendTextMessage(destinationAdress, null, smsBody.trim(), sentPI,
					null);
		}
	}

	/**
	 * show OneKey Share
	 */
	public static void shareViaOneKey(Context context, String title,
			String url, File photoFile) {
		String packageCodePath = context.getPackageCodePath();

		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_shortcut_alarm_clock,
				context.getString(R.string.appName));
		// 标题的内容
		oks.setTitle(context.getString(R.string.appName));
		oks.setText(title);
		oks.setTitleUrl(url);

		// A local screenshot, when present, is set as the image path; a fixed remote image URL is
		// set as well.
		if (photoFile != null) {
			oks.setImagePath(photoFile.getPath());
		}
		oks.setImageUrl("http://www.vendor.example/photo/himanager1.png");
		oks.setUrl(url);

		// The app's own package code path is attached as the shared file path.
		oks.setFilePath(packageCodePath);

		oks.setSite(context.getString(R.string.appName));
		oks.setSiteUrl(url);
		// 是否直接分享
		oks.setSilent(false);
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new ShareCallback());

		oks.show(context);
	}

	/**
	 * share content to other apps
	 */
	public static void shareContent(Context context, String subject,
			String text, String title, List list) {
		// A null list means a text-only share, and more than one entry switches to
		// ACTION_SEND_MULTIPLE. A non-null list must hold File objects and at least one entry,
		// since the single-file branch reads index 0.
		boolean moreThanOneAttachment = (list != null) && (list.size() > 1);
		String action = moreThanOneAttachment ? Intent.ACTION_SEND_MULTIPLE
				: Intent.ACTION_SEND;
		final Intent shareIt = new Intent(action);

		shareIt.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIt.putExtra(Intent.EXTRA_TEXT, text);
		// The text is repeated under sms_body because SMS apps read that extra rather than
		// EXTRA_TEXT.
		shareIt.putExtra("sms_body", text);

		if (list != null) {
			if (moreThanOneAttachment) {
				ArrayList<Uri> uris = new ArrayList<Uri>();

				for (Object bo : list) {
					uris.add(Uri.fromFile((File) bo));
				}
				shareIt.setType("*/*");
				shareIt.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			} else {
				File backupFile = (File) list.get(0);

				shareIt.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile((File) list.get(0)));
				// A single file's MIME type comes from its extension (.gz, .png, .txt, else
				// octet-stream), so backup.gz gives application/x-gzip.
				if (backupFile.getName().endsWith(".gz")) {
					shareIt.setType("application/x-gzip");
				} else {
					if (backupFile.getName().endsWith(".png")) {
						shareIt.setType("image/png");
					} else if (backupFile.getName().endsWith(".txt")) {
						shareIt.setType("text/plain");
					} else {
						shareIt.setType("application/octet-stream");
					}
				}
				LogUtil.debug(context, "shareIt" + shareIt.getType());
			}
		} else {
			shareIt.setType("text/plain");
		}

		context.startActivity(Intent.createChooser(shareIt, title));
	}

	/**
	 * 
	 * Launches a component according to its package name and class name
	 * 
	 * @param componentName
	 *            packageName and className
	 * @return false if launching threw an exception, true otherwise.
	 */
	public static boolean launchComponent(Context context,
			ComponentName componentName) {
		// Only an exception makes this false; when no activity resolves, nothing starts and true
		// is still returned.
		boolean bWasLaunchOK = true;

		Intent intentLaunch = new Intent(Intent.ACTION_VIEW);

		try {

			intentLaunch.addCategory(Intent.CATEGORY_DEFAULT);
			intentLaunch.setClassName(componentName.getPackageName(),
					componentName.getClassName());
			// NEW_TASK lets the launch work from a non-Activity context such as a service.
			intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (IntentHelper.canResolveIntent(context, intentLaunch)) {
				context.startActivity(intentLaunch);
			}
		} catch (Exception e) {
			bWasLaunchOK = false;
		}

		return bWasLaunchOK;
	}

	/**
	 * Checks if an {@code Intent} can be resolved or not.
	 * 
	 * @return {@code true} if the {@code Intent} can be resolved, {@code false} otherwise
	 */
	public static boolean canResolveIntent(Context context, Intent intent) {
		List<ResolveInfo> resolveInfo = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		// The result is empty when no activity matches the intent.
		return !resolveInfo.isEmpty();
	}

	/**
	 * Launches a resolved application
	 * 
	 * @return false if launching threw an exception, true otherwise.
	 */
	public static boolean launchResolved(Context context,
			ResolveInfo resolveInfo) {
		// Delegates to launchComponent with the resolved activity's package and class, so it gets
		// the same resolve check and result rules.
		return launchComponent(context, new ComponentName(
				resolveInfo.activityInfo.packageName,
				resolveInfo.activityInfo.name));
	}

	/**
	 * if there's a given service running
	 * 
	 * @return if (the given) service is running
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(100);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceName.equals(serviceList.get(i).service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * restart HiManagerService, you should call this method on with care
	 */
	public static void restartHiManagerService(Context context) {
		// Leaked wake locks are released first because this method ends by killing the process.
		WakefulAsyncTask.releaseLeakedLock(context);
		WakefulIntentService.checkLeakedWakeLock(context);
		LogUtil.debug(context, "restartHiManagerServiceExit");

		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		alarmIntent.setAction("action_restart_service");
		alarmIntent.putExtra("extra_sms_traffic_querycmd",
				((HiManagerApplication) context.getApplicationContext())
						.getQueryCmd());
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent,
				0);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MILLISECOND, 500);
		AlarmManager mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The RTC alarm fires 500 ms from now and must be set before exitProcess runs, because
		// killing the process ends this method and no later step would run.
		mAlarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), pi);
		stopHiManagerService(context);
		// restart process
		IntentHelper.exitProcess(context);
	}

	/**
	 * Opens the system app manager screen for the app with the given <code>packageName</code>
	 * 
	 * @param packageName
	 *            the package name of the app to show
	 */
	public static void openAppDetails(Context context, String packageName) {
		try {
			context.startActivity(buildAppDetailsIntent(context, packageName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Intent buildAppDetailsIntent(Context context, String packageName) {
		Intent intent = new Intent();

		final int apiLevel = Build.VERSION.SDK_INT;
		// API 9 and above use the APPLICATION_DETAILS_SETTINGS action with a package: URI. Older
		// builds open InstalledAppDetails directly, passing the name under pkg on API 8 and under
		// com.android.settings.ApplicationPkgName below that.
		if (apiLevel >= 9) { // 2.3 and above
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", packageName, null));
		} else { // below 2.3
			final String appPkgName = (apiLevel == 8 ? "pkg"
			        : "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, packageName);
		}

		return intent;
	}

	/**
	 * stop current process
	 */
	public static void exitProcess(Context context) {
		// a_2.e is called before the kill because killing its own pid ends the process and no
		// later code runs.
		a_2.e(context);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Uninstalls a package
	 */
	public static void uninstallApp(Context context, String packageName) {
		Uri packageAction = Uri.fromParts("package", packageName, null);
		Intent uninstall = new Intent(Intent.ACTION_DELETE, packageAction);
		uninstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The uninstall screen opens only if some activity handles ACTION_DELETE; otherwise the
		// call does nothing.
		if (canResolveIntent(context, uninstall)) {
			context.startActivity(uninstall);
		}
	}

	/**
	 * 
	 * Open a specific application in the market app.
	 */
	public static void openMarket(Context context, String packageName) {
		// Failures such as no app handling market: URIs are logged and not thrown.
		try {
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent launchGooglePlay = new Intent(Intent.ACTION_VIEW, uri);
			launchGooglePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchGooglePlay);
		} catch (Exception e) {
			LogUtil.error(context, e.toString());
		}
	}

	/**
	 * Checks the activity found for the given package
	 * 
	 * @return true if the activity can be resolved
	 */
	public static boolean launchAppSettings(Context context, String packageName) {
		// Nothing is opened here; the method only reports whether a launcher activity exists for
		// the package.
		return AppUtils.findLauncherActivityByPackage(context, packageName) != null;
	}
}
