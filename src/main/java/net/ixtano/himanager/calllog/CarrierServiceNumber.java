/*
 * Maps the SIM operator code to a service number string.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;

/**
 * 根据运营商信息，获取对应运营商的服务电话
 */
public class CarrierServiceNumber {

	public static final String[] callerLocationFields = { "Caller_LocationX",
			"Caller_LocationY" };

	// 获取对应运营商的服务电话，随不同运营商变化
	public static String getCarrierServiceNumber(Context context) {
		// 获取SIM卡运营商代码
		String simOperator = CarrierUtils.getSimOperator2(context);
		// Codes 46000 and 46002 share a number, and any unmatched code falls back to that same
		// number.
		if (simOperator.equals("46000") || simOperator.equals("46002")) {
			return "17951";
		} else if (simOperator.equals("46001")) {
			return "17911";
		} else if (simOperator.equals("46003")) {
			return "17901";
		} else
		// 默认返回移动运营商的服务电话
		{
			return "17951";
		}
	}
}
