/*
 * Detects a Meizu device or a tablet-size screen and switches this app's own shortcut components
 * on or off through PackageManager. restoreFlymeShortcut uses the Meizu check to re-enable the
 * Flyme shortcut component when it is disabled or still in its manifest default state.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.ui.task.FlymeDepthCleanShortcut;
import net.ixtano.himanager.ui.task.FlymeShortcut;

public class DeviceTypeUtil {
	
	public static void restoreFlymeShortcut(Context context) {
		if (DeviceTypeUtil.isMeizuSystem()) {
			LogUtil.info("FlymeHelper", "is meizu flyme system");
			int componentState = context.getPackageManager()
					.getComponentEnabledSetting(
							new ComponentName(context, FlymeShortcut.class));
			// DEFAULT is treated like disabled, so the component ends up explicitly enabled rather
			// than left to the manifest value.
			boolean isFlymeShortcutDisable = componentState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
			LogUtil.info("FlymeHelper", "component state : " + componentState
					+ " is disable :" + isFlymeShortcutDisable);

			if (isFlymeShortcutDisable) {
				// enable flyme shortcut
				setComponentEnabled(context, FlymeShortcut.class, true);
			}
		}
	}
	
	public static void setComponentEnabled(Context context, Class componentClass,
			boolean enabled) {
		ComponentName cn=new ComponentName(context.getApplicationContext(), componentClass);
		// DONT_KILL_APP keeps this app's process running while its own component state changes.
		context.getPackageManager().
						setComponentEnabledSetting(cn,
						enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
								: PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
	}
	
	public static void setFlymeShortcutEnabled(Context context,
			boolean enabled) {
		
		setComponentEnabled(context, FlymeShortcut.class, enabled);
	}
	
	public static boolean isMeizuSystem() {
		// This is a case-insensitive substring match on either the manufacturer or the brand.
		if (Build.MANUFACTURER.toLowerCase().contains("meizu")
				|| Build.BRAND.toLowerCase().contains("meizu"))
			return true;

		return false;
	}
	
	/**
	 * A large or extra-large screen counts as a tablet.
	 */
	public static boolean isTablet() {
		// The size bits are masked out before comparing. The size constants are ordered from small
		// to extra-large.
		return (Resources.getSystem().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static void setDepthCleanShortcutEnabled(Context context,
			boolean enabled) {
		setComponentEnabled(context, FlymeDepthCleanShortcut.class, enabled);
	}
	
}
