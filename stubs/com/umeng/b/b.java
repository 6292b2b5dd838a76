// Stand-in for the Umeng update SDK (com.umeng.b.b, obfuscated): a small working replacement. A check
// asks the update address in the application's meta-data UMENG_UPDATE_URL for the latest version, a
// JSON object {"version_code": 2, "version": "2.0", "update_log": "...", "path": "http://.../app.apk"},
// and answers the listener on the main thread: 0 with the response when version_code is above the
// app's versionCode, 1 when not, 3 when the address gives no answer (or none is set). With auto popup
// on (the check at start), a found update is offered in the SDK's own dialog; while that dialog is open for
// a version, later offers of the same version add no other.
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class b {
	private static e listener;
	private static boolean autoPopup;
	/** the SDK's own dialog last shown, and the version it offers */
	private static AlertDialog shown;
	private static String shownVersion;

	/** sets the listener */
	public static void a(e l) {
		listener = l;
	}

	/** checks for an update */
	public static void a(final Context context) {
		final e l = listener;
		final boolean popup = autoPopup;
		if (l == null && !popup)
			return;
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				final f response = new f();
				final int status = check(app, response);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (l != null)
							l.a(status, response);
						if (popup && status == 0)
							a(context, response);
					}
				});
			}
		}).start();
	}

	private static int check(Context context, f response) {
		try {
			PackageManager pm = context.getPackageManager();
			Bundle meta = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String address = meta == null ? null : meta.getString("UMENG_UPDATE_URL");
			if (address == null)
				return 3;
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return 3;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			JSONObject latest = new JSONObject(body.toString("UTF-8"));
			if (latest.getInt("version_code") <= pm.getPackageInfo(context.getPackageName(), 0).versionCode)
				return 1;
			response.b = latest.getString("update_log");
			response.c = latest.getString("version");
			response.d = latest.getString("path");
			return 0;
		} catch (Exception e) {
			return 3;
		}
	}

	/** shows the SDK's own update dialog of a response, unless it is open for that version; its OK hands the download path to Android */
	public static void a(final Context context, final f response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (shown != null && shown.isShowing() && response.c.equals(shownVersion))
					return;
				shownVersion = response.c;
				shown = new AlertDialog.Builder(context).setTitle(response.c).setMessage(response.b)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(response.d));
								download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(download);
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			}
		});
	}

	/** update only on Wi-Fi: every check here asks, on any network */
	public static void a(boolean onlyWifi) {
	}

	/** auto popup: a found update is offered in the SDK's own dialog as well */
	public static void b(boolean popup) {
		autoPopup = popup;
	}
}
