package net.ixtano.himanager.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;

/**
 * The SMS traffic query: finds the SIM's operator, looks up the query number and text for a
 * province and brand (QueryTask), and sends the query SMS whose reply calibrates the data plan.
 */
public class LogicSmsQueryTraffic {

	/**
	 * One query: the SMS text (content) for the operator's number, the province, brand and
	 * operator it was chosen for, and the message the status notification shows while the reply
	 * is awaited.
	 */
	public static class QueryCmd implements Parcelable {
		public static final Parcelable.Creator<QueryCmd> CREATOR = new QueryCmdCreator();

		public String number;
		public String content;
		public String province;
		public String brand;
		public String operatorId;
		public String operator;
		public String message;

		public QueryCmd(String province, String brand, String operatorId, String operator) {
			this(null, null, province, brand, operatorId, operator, null);
		}

		public QueryCmd(String number, String content, String province, String brand, String operatorId,
				String operator, String message) {
			this.number = number;
			this.content = content;
			this.province = province;
			this.brand = brand;
			this.operatorId = operatorId;
			this.operator = operator;
			this.message = message;
		}

		public QueryCmd(Parcel in) {
			this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(number);
			dest.writeString(content);
			dest.writeString(province);
			dest.writeString(brand);
			dest.writeString(operatorId);
			dest.writeString(operator);
			dest.writeString(message);
		}
	}

	final Context context;

	public LogicSmsQueryTraffic(Context context) {
		this.context = context;
	}

	/**
	 * The SIM's operator, matched by its network code, with the brands (one per operator) to
	 * choose from.
	 */
	public OperatorInfo getOperatorInfo(int simIndex) {
		OperatorInfo info = new OperatorInfo(this);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		info.simOperator = tm.getSimOperator();
		info.cardNumber = "SIM" + (simIndex + 1);
		info.sendContent = "";
		info.brandNames = context.getResources().getStringArray(R.array.mobile_operator_names);
		int[] netCodes = { R.array.operator_ct_netcodes, R.array.operator_cu_netcodes,
				R.array.operator_cm_netcodes };
		String[] numbers = context.getResources().getStringArray(R.array.mobile_operator_numbers);
		info.brandValues = new String[netCodes.length];
		for (int i = 0; i < netCodes.length; i++) {
			String[] codes = context.getResources().getStringArray(netCodes[i]);
			info.brandValues[i] = codes[0];
			for (String code : codes) {
				if (code.equalsIgnoreCase(info.simOperator)) {
					info.operatorName = info.brandNames[i];
					info.sendNumber = numbers[i];
				}
			}
		}
		return info;
	}

	/**
	 * Looks up the query number and text for the command's province and brand off the UI thread.
	 */
	public void query(QueryCmd cmd, QueryCallback callback) {
		new QueryTask(this, cmd, callback).execute();
	}

	/**
	 * Sends the query SMS and keeps the command, so that the operator's reply is taken for a
	 * calibration and the notification tells that one is awaited.
	 */
	public void query(QueryCmd cmd, int simIndex) {
		LogUtil.debug(this, "sending query sms to " + cmd.number + " from sim " + simIndex);
		SmsManager.getDefault().sendTextMessage(cmd.number, null, cmd.content, null, null);
		((HiManagerApplication) context.getApplicationContext()).setQueryCmd(cmd);
		StatusNotifier.getInstance(context).updateFlowNotification();
	}

	/**
	 * Reads the query service at the given address; it answers key=value lines named like the
	 * fields of QueryResult. Returns null when it cannot be read.
	 */
	QueryResult query(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				Properties props = new Properties();
				props.load(new ByteArrayInputStream(HttpTools.readStream(conn.getInputStream())));
				QueryResult result = new QueryResult(this);
				result.balance = props.getProperty("balance");
				result.status = props.getProperty("status");
				result.message = props.getProperty("message");
				result.remainingFlow = props.getProperty("remainingFlow");
				result.usedFlow = props.getProperty("usedFlow");
				result.expireDate = props.getProperty("expireDate");
				return result;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			LogUtil.error(this, "query error: " + e);
			return null;
		}
	}
}
