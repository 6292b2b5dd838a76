/*
 * Reports a phone number to a remote denounce service and, on success, marks it locally.
 * sendDenounce builds a JSON body with the number, content, reason, formatted time and device id,
 * and posts it synchronously through HttpTools. When the reply is "1" it calls
 * MarkedNumberStore.markPhone. The async variants post a number-report or app-report task,
 * carrying the caller's Handler, onto the application's secondary background handler.
 */
package net.ixtano.himanager.intercepter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.HiManagerApplication;

import org.json.JSONObject;

public class NumberReporter {

	private HiManagerApplication app;
	Context context;
	PreferenceHelper prefs;

	public NumberReporter(Context context) {
		this.context = context;
		app = (HiManagerApplication) this.context.getApplicationContext();
		prefs = new PreferenceHelper(this.context);
	}

	public static String computeFileMd5(File file) {
		// Returns null for a path that is not a regular file and for any read or digest error.
		if (file.isFile()) {
			MessageDigest digest = null;
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				// Feeds the file in 1024-byte chunks, passing only the bytes actually read.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// Signum 1 keeps the value non-negative, and %032x pads with leading zeros, so the
			// result is always 32 lowercase hex characters. For example, a digest beginning 0x0f
			// gives "0f..." rather than "f...".
			BigInteger bigInt = new BigInteger(1, digest.digest());
			return String.format("%032x", bigInt);
		}
		return null;
	}

	/*
	 * msisdn：被标记号码 msg_content：被标记内容 denounce_reason：标记类型 sent_time：标记时间
	 * imei :唯一识别
	 */
	@SuppressLint("SimpleDateFormat")
	public String sendDenounce(final String msisdn, final String msg_content,
			long sent_time, final String reason) {
		String result = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("msisdn", msisdn);
			jo.put("msg_content", msg_content);
			jo.put("denounce_reason", reason);
			// The time is formatted in the device's default time zone.
			SimpleDateFormat myFmt = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			jo.put("sent_time", myFmt.format(sent_time));
			jo.put("imei", CommonUtils.getDeviceId2(context.getApplicationContext()));
			result = HttpTools
					.post(context.getApplicationContext(),
							"http://cloud.example/app_v20/denounce/app_msisdn_denounce.php", jo.toString(),
							false);
			LogUtil.error(context, "return:" + result);
			// Only the exact reply "1" counts as success. The reason becomes the class name and
			// the message content becomes the mark source, so markPhone uses a type 2 class when
			// the content is non-empty.
			if ("1".equals(result)) { // 举报成功，本地标记电话及号码类别为被举报
				MarkedNumberStore store = new MarkedNumberStore(context);
				store.markPhone(msisdn, reason, msg_content, sent_time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the raw server reply, or "" when an exception occurs before the reply arrives.
		return result;
	}

	/**
	 * 异步举报号码
	 */
	public void sendDenounceAsync(final String msisdn,
			final String msg_content, final long sent_time,
			final String reason, final Handler handler) {
		// Returns at once, and the handler is passed on to the posted task.
		app.getBackgroundHandler().getSecondaryHandler()
				.post(new QueryResultRunnable(this, msisdn, msg_content, sent_time, reason, handler));
	}

	/**
	 * 异步举报应用
	 */
	public void sendItemDenounceAsync(final AppInfo info, final String reason,
			Handler handler) {
		app.getBackgroundHandler().getSecondaryHandler()
				.post(new AdDenounceTask(this, info, reason, handler));
	}
}
