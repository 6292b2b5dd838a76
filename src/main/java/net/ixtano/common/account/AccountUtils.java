/*
 * Reads VIP status from the default shared preferences: a user counts as VIP only when the
 * KEY_IS_VIP flag is true and a KEY_VIP_USERNAME value is stored. If the flag is set but no name
 * is stored, getVipUsername returns null, so isVip is false.
 */
package net.ixtano.common.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AccountUtils {
	private static String userAgentKey = "UserAgent";
	
	/**
	 * 获取VIP用户名
	 * @return null:不是VIP，其他：VIP用户名
	 */
	public static String getVipUsername(Context context) {
		String vipUsername = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isVip = prefs.getBoolean("KEY_IS_VIP", false);
		if (isVip) {
			vipUsername = prefs.getString("KEY_VIP_USERNAME", null);
		}
		
		return vipUsername;
	}
	
	/**
	 * 检查是不是VIP
	 */
	public static boolean isVip(Context context) {
		boolean isVip = false;
		String vipUsername = getVipUsername(context);
		if (vipUsername != null) {
			isVip = true;
		}
		
		return isVip;
	}
	
}
