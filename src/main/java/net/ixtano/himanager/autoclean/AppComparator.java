/*
 * Orders AppInfo entries by a sort mode string fixed at construction. Both comma-terminated
 * whitelists are read from preferences once, in the constructor. Each mode ranks by one or more
 * flags and puts the entry that has the flag first. When the flags tie, it falls back to a string
 * comparison of versionName or label. In most modes a null entry counts as having no flag and an
 * empty string. An unrecognised mode treats every pair as equal.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.pm.PackageManager;

import net.ixtano.common.util.PreferenceHelper;

import java.util.Comparator;

public class AppComparator implements Comparator {
	private String autoStartWhitelist;
	private PackageManager packageManager;
	private PreferenceHelper prefs;
	private String processWhitelist;
	private String sortMode;
	private Context context;

	public AppComparator(String sortMode, Context context) {
		this.context = context;
		this.sortMode = sortMode;
		this.packageManager = context.getPackageManager();
		prefs = new PreferenceHelper(context);
		// These lists are read only once here, so later preference edits are not seen by this
		// comparator.
		autoStartWhitelist = prefs.getString("key_pref_auto_start_wlist", "");
		processWhitelist = prefs.getString("key_pref_process_clean_wlist", "");
	}

	public int compareEntries(AppInfo app1, AppInfo app2) {
		String label;
		String target;
		if (sortMode.equals("sort_by_appname"))
			return (((app1 == null) ? "" : app1.label).compareTo((app2 == null) ? ""
					: app2.label));
		if (sortMode.equals("sort_by_installed_date")) {
			label = (app1 == null) ? "" : app1.versionName;
			target = (app2 == null) ? "" : app2.versionName;
			if (label != null && target != null) {
				// The arguments are swapped, so the larger versionName comes first. AppListScanner
				// fills versionName from the APK file's modified time. Ties fall back to
				// descending label, and a null versionName on either side makes the method return
				// 0.
				int result = target.compareTo(label);
				if (result == 0) {
					label = (app1 == null) ? "" : app1.label;
					target = (app2 == null) ? "" : app2.label;
					return target.compareTo(label);
				}
				return result;
			}
		} else if (sortMode.equals("sort_by_process_wlist")) {
			boolean isPritorty1 = (app1 == null) ? false : processWhitelist
					.contains(new StringBuilder(String.valueOf(app1.packageName))
							.append(",").toString());
			boolean isPritorty2 = (app2 == null) ? false : processWhitelist
					.contains(new StringBuilder(String.valueOf(app2.packageName))
							.append(",").toString());
			// A package in the list scores 1. If app2 is listed and app1 is not, the result is 1 -
			// 0 = 1 and app2 sorts ahead.
			int result = ((isPritorty2) ? 1 : 0) - ((isPritorty1) ? 1 : 0);
			if (result == 0) {
				label = (app1 == null) ? "" : app1.versionName;
				target = (app2 == null) ? "" : app2.versionName;
				if (label != null && target != null)
					return target.compareTo(label);
			}
			return result;
		} else {
			int priority1;
			int priority2;
			int result;
			if (sortMode.equals("sort_by_autostart_wlist")) {
				// Apps with at least one receiver action come first, then packages on the
				// auto-start whitelist, then descending versionName.
				priority1 = (app1 == null) ? 0
						: (!app1.components.isEmpty()) ? 1 : 0;
				priority2 = (app2 == null) ? 0
						: (!app2.components.isEmpty()) ? 1 : 0;
				result = priority2 - priority1;
				if (result == 0) {
					priority1 = (app1 == null) ? 0
							: autoStartWhitelist
									.contains(new StringBuilder(String.valueOf(app1.packageName))
											.append(",").toString()) ? 1 : 0;
					priority2 = (app2 == null) ? 0
							: autoStartWhitelist
									.contains(new StringBuilder(String.valueOf(app2.packageName))
											.append(",").toString()) ? 1 : 0;
					result = priority2 - priority1;
					if (result == 0) {
						label = (app1 == null) ? "" : app1.versionName;
						target = (app2 == null) ? "" : app2.versionName;
						if (label != null && target != null)
							return target.compareTo(label);
					}
					return result;
				} else {
					return result;
				}
			} else {
				if (this.sortMode.equals("sort_by_startevent_enable")) {
					priority1 = (app1 == null) ? 0
							: (!app1.components.isEmpty()) ? 1 : 0;
					priority2 = (app2 == null) ? 0
							: (!app2.components.isEmpty()) ? 1 : 0;
					result = priority2 - priority1;
					if (result == 0) {
						// Ties are broken on the systemApp flag, which AppListScanner sets from
						// ComponentSwitcher.hasActiveComponent. Flagged entries come first.
						priority1 = (app1.systemApp) ? 1 : 0;
						priority2 = (app2.systemApp) ? 1 : 0;
						result = priority2 - priority1;
						if (result == 0) {
							// The test is inverted here: a package absent from the whitelist
							// scores 1 and sorts ahead. The lookup matches the bare package name,
							// without the trailing comma.
							priority1 = autoStartWhitelist
									.contains(new StringBuilder(String.valueOf(app1.packageName))
											.toString()) ? 0 : 1;
							priority2 = autoStartWhitelist
									.contains(new StringBuilder(String.valueOf(app2.packageName))
											.toString()) ? 0 : 1;
							result = priority2 - priority1;
							return result;
						} else {
							return result;
						}
					} else {
						return result;
					}
				}
				return 0;
			}
		}
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((AppInfo) lhs, (AppInfo) rhs);
	}
}
