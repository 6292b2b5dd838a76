/*
 * Package-name rules that decide which apps the autostart screen may act on. The checks are
 * equality tests and case-sensitive substring tests on the package name; isProtected also tests
 * the app label. isNotRootTool is shared by the other checks to exclude a fixed list of root-tool
 * package names.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;

import net.ixtano.himanager.common.AppUtils;

public class AppFilter {
	/**
	 * Returns false for this app's own package, the "android" package, the phone package, root
	 * tools, and any name containing "launcher", "home" or "desk". For example,
	 * com.example.homework contains "home" and so is not removable.
	 */
	public static boolean isRemovable(Context context, String str) {
		if (str.equals(context.getPackageName())
				||
				str.contains("launcher") 
				||
				str.contains("home") 
				||
				str.contains("desk") 
				|| 
				str.equals("android") 

				||
       		 	str.equals("com.android.phone")
       		 	||
       		 	!isNotRootTool(str)
				) 
		{
			return false;
		}
		return true;
	}
	
	/**
	 * True unless the name is accepted by AppUtils.isHiManagerPackage, is a root tool, or is the
	 * platform settings or messaging package.
	 */
	public static boolean isSafeToDisable(String packageName) {
		return !(AppUtils.isHiManagerPackage(packageName) 
				|| !isNotRootTool(packageName)
				|| "com.android.settings".equals(packageName)
				|| "com.android.mms".equals(packageName)
				);
	}

	/**
	 * Protects everything isSafeToDisable rejects. It also protects names containing "input" or
	 * "keybroad", names starting with "android", a fixed list of packages, and apps whose label
	 * contains either of two fixed strings. The label is looked up twice per call.
	 */
	public static boolean isProtected(final Context context, final String packageName) {
		return (
				packageName.contains("launcher") || packageName.contains("home")
				|| packageName.contains("desk") || packageName.equals("com.android.phone")
				|| packageName.contains("input")
				|| packageName.contains("keybroad") || packageName.startsWith("android")
				|| AppUtils.isHiManagerPackage(packageName) 
				|| !isSafeToDisable(packageName) || packageName.contains("cn.app001")
				|| "com.yingyonghui.market".equals(packageName)
				|| "com.moji.mjweather".equals(packageName)
				|| "com.change.unlock".equals(packageName)
				|| "com.sec.android.app.keyguard".equals(packageName)
				|| "com.android.alarmclock".equals(packageName)
				|| "com.android.calendar".equals(packageName)
				|| "com.sonyericsson.android.smartsearch".equals(packageName)
				|| AppUtils.getAppLabel(context, packageName).contains("输入法")
				|| AppUtils.getAppLabel(context, packageName).contains("輸入法")
				);
	}
	
	/**
	 * Negates membership in six fixed root-tool package names. A null name counts as not a root
	 * tool, because equals is called on the literals.
	 */
	public static boolean isNotRootTool(String packageName) {
		return !("com.lbe.security.miui".equals(packageName)
				|| "com.kingroot.kinguser".equals(packageName)
				|| "com.noshufou.android.su".equals(packageName)
				|| "eu.chainfire.supersu".equals(packageName)
				|| "eu.chainfire.supersu.pro".equals(packageName)
				|| "com.koushikdutta.superuser".equals(packageName)
				);
	}

	/**
	 * Exact match against four fixed package names with no substring test, so variants of these
	 * names are not whitelisted.
	 */
	public static boolean isWhitelisted(String packageName) {
		return "com.moji.mjweather".equals(packageName) 
				|| "com.tencent.mm".equals(packageName)
				|| "com.tencent.mobileqq".equals(packageName)
				|| "com.change.unlock".equals(packageName);
	}
}
