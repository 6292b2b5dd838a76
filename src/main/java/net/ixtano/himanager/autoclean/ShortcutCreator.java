/*
 * Gathers launcher-shortcut creation, a boot-time notification, edits to the two comma-terminated
 * whitelists in preferences, and the rule for whether a component may be disabled. The constructor
 * reads the auto-start whitelist once. isAllowedToStart keeps using that snapshot even after this
 * instance adds or removes entries. performStartupChecks posts the boot notice and then asks
 * TaskAutoCleaner to schedule its boot clean. The two shortcut builders are static and do not
 * touch instance state.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.SystemClock;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.NotificationHelper;
import net.ixtano.himanager.common.TimeFormatUtils;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.task.FmActTaskMain;
import net.ixtano.himanager.ui.task.TaskCleanerShortcut;
import net.ixtano.himanager.ui.task.TaskDepthCleanerShortcut;

public class ShortcutCreator {

	private String autoStartWhitelist;
	private Context context;
	private PreferenceHelper prefs;
	private TaskAutoCleaner status;

	public ShortcutCreator(Context context) {
		this.context = context;
		prefs = new PreferenceHelper(context);
		status = TaskAutoCleaner.getInstance(context);
		autoStartWhitelist = prefs.getString("key_pref_auto_start_wlist", "");
	}
	
	/**
	 * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to add a shortcut that starts
	 * TaskCleanerShortcut, then shows a toast. The toast appears whether or not any launcher
	 * handles the broadcast.
	 */
	public static void createCleanerShortcut(Context context) {
		// create cleaner desktop shortcut
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.task_cleaner_one_use_shortcut_name));
		// Setting duplicate to true lets a launcher add another copy even if one already exists.
		shortcut.putExtra("duplicate", true);
		
		Intent shortcutIntent = new Intent();
		shortcutIntent.setComponent(new ComponentName(context.getPackageName(), TaskCleanerShortcut.class.getName()));
		shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
		
		ShortcutIconResource iconResource = ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.ic_launcher_shortcut_cleaner);
		shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
		
		context.sendBroadcast(shortcut);
		ToastUtils.showShortToast(context.getApplicationContext(), context.getString(R.string.task_create_cleaner_shortcut_notice));
	}
	
	private void showBootNotice() {
		if (prefs.getBoolean("key_pref_notication_boot_time", true)) {
			long elapsedTime = SystemClock.elapsedRealtime();
			// 1800000 ms is 30 minutes, so the notice appears only shortly after boot. It also
			// appears only while the preference is on, which defaults to true.
			if ((elapsedTime > 0L) && (elapsedTime < 1800000L)) {
				NotificationHelper notificationHelper = new NotificationHelper(context);
				Intent intent = new Intent(context, FmActTaskMain.class);
				intent.putExtra("FocusItem", 1);
				String content = context.getString(R.string.task_running_time_when_boot);
				content = content + TimeFormatUtils.formatShortDuration(context, elapsedTime);
				notificationHelper.showLegacyNotification(intent, 1310,
						R.drawable.ic_operation_notice,
						context.getString(R.string.boot_time), content, 16);
			}
		}
	}
	
	/**
	 * Sends the same broadcast as createCleanerShortcut, but the shortcut starts
	 * TaskDepthCleanerShortcut and uses its own name and toast text.
	 */
	public static void createDepthCleanerShortcut(Context context) {
		// create depth cleaner desktop shortcut
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.task_depth_cleaner_one_use_shortcut_name));
		shortcut.putExtra("duplicate", true);
				
		Intent shortcutIntent = new Intent();
		shortcutIntent.setComponent(new ComponentName(context.getPackageName(), TaskDepthCleanerShortcut.class.getName()));
		shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
				
		ShortcutIconResource iconResource = ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.ic_launcher_shortcut_cleaner);
		shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
				
		context.sendBroadcast(shortcut);
		ToastUtils.showShortToast(context.getApplicationContext(), context.getString(R.string.task_create_depth_cleaner_shortcut_notice));
	}
	
	private void removeWhitelistEntry(String packageName) {

		// Each list is edited only when its matching AppFilter check passes. replace drops every
		// copy of the package-plus-comma entry.
		if (AppFilter.isProtected(context, packageName)) {
			String whitelist = prefs.getString("key_pref_process_clean_wlist", "");

			whitelist = whitelist.replace(new StringBuilder(String.valueOf(packageName)).append(",").toString(), "");
			prefs.setString("key_pref_process_clean_wlist", whitelist);
		}

		if (AppFilter.isWhitelisted(packageName)) {
			String whitelist = prefs.getString("key_pref_auto_start_wlist", "");
			whitelist = whitelist.replace(new StringBuilder(String.valueOf(packageName)).append(",").toString(), "");
			prefs.setString("key_pref_auto_start_wlist", whitelist);
		}
	}
	
	private void appendWhitelistEntry(String packageName) {
		
		if (AppFilter.isProtected(context, packageName)) {
			String whitelist = prefs.getString("key_pref_process_clean_wlist", "");
			// Appends without checking for an existing entry, so repeated calls leave repeated
			// copies until the next removal.
			whitelist = new StringBuilder(String.valueOf(whitelist)).append(packageName).append(",").toString();
			prefs.setString("key_pref_process_clean_wlist", whitelist);
		}

		if (AppFilter.isWhitelisted(packageName)) {
			String whitelist = prefs.getString("key_pref_auto_start_wlist", "");
			whitelist = new StringBuilder(String.valueOf(whitelist)).append(packageName).append(",").toString();
			prefs.setString("key_pref_auto_start_wlist", whitelist);
		}
	}

	public void performStartupChecks() {
		showBootNotice();
		status.scheduleBootClean();
	}

	public void addToWhitelist(String packageName) {
		appendWhitelistEntry(packageName);
	}

	public boolean isAllowedToStart(String currentPackage,
			ComponentType actionType, boolean regularCall) {
		// With regularCall true, the result is false for a whitelisted package or a WIDGET
		// component and true otherwise. With regularCall false, only WIDGET is refused. A
		// non-whitelisted package with a non-widget type gives true either way.
		boolean allowed = false;

		if (regularCall)
			allowed = (autoStartWhitelist
					.contains(new StringBuilder(String.valueOf(currentPackage))
							.append(",").toString()) || actionType == ComponentType.WIDGET) ? false
					: true;
		else
			allowed = (actionType != ComponentType.WIDGET);

		return allowed;
	}

	public void removeFromWhitelist(String packageName) {
		removeWhitelistEntry(packageName);
	}
}
