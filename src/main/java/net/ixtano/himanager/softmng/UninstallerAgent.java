/*
 * Talks to the cloud uninstall-suggestion service. It builds a JSON request from an
 * AppQueryRequest, posts it form-encoded in GBK, and parses the JSON array reply into
 * ExtendedAppInfo entries. When a post fails, the request is saved in the default
 * SharedPreferences under an install or an uninstall key, merged with any request already saved
 * there. startRetry later runs RetryTask on a new HandlerThread, which calls retryStoredActions to
 * post each saved JSON and remove it. buildRequestJson writes the stored format and parseAction
 * reads it back.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

/**
 * 在线卸载查询序列化与反序列化.
 */
public class UninstallerAgent {
	private static final String TAG="UninstallerAgent";
	// install store key
	private static final String JSON_STORED_INSTALL_ACTION="JSON_STORED_INSTALL_ACTION";
	// uninstall store key
	private static final String JSON_STORED_UNINSTALL_ACTION="JSON_STORED_UNINSTALL_ACTION";
	/**
	 * count is written as action and cursor as imei; hasMore is written as isSafe only when count
	 * is 4. systemApps go under the key regularApps and userApps under systemApps, and parseAction
	 * reads them back with the same mapping. Null or empty app arrays are left out. On an
	 * exception the error is only logged and the stringer's current text is returned.
	 */
	private static String buildRequestJson(AppQueryRequest request) {
		JSONStringer json = new JSONStringer();
		try {
			json.object();
			json.key("action").value(request.count).key("imei")
					.value(request.cursor);
			if(request.count==4){
				json.key("isSafe").value(request.hasMore);
			}
			if (request.systemApps != null && request.systemApps.length > 0) {
				json.key("regularApps").array();
				for (AppInfoBase app : request.systemApps) {
					json.object().key("appName").value(app.appName).key(
							"pkgName").value(app.pkgName).endObject();
				}
				json.endArray();
			}

			if (request.userApps != null && request.userApps.length > 0) {
				json.key("systemApps").array();
				for (AppInfoBase app : request.userApps) {
					json.object().key("appName").value(app.appName).key(
							"pkgName").value(app.pkgName).endObject();
				}
				json.endArray();
			}
			json.endObject();
		} catch (Exception e) {
			LogUtil.error("UninstallerAgent", "error converting to json object", e);
		}
		return json.toString();
	}
	/**
	 * attempt to parse json result
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseSuggestions(String json) throws JSONException {
		ArrayList appList = new ArrayList();
		// Null or blank input gives an empty list rather than an error.
		if (json == null || json.trim().equals(""))
			return appList;
		// convert to json array
		try {
			JSONArray array = new JSONArray(json);
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				// Each element must be an object with pkg_name, suggestion, unin_scale and
				// safty_count; a missing key throws JSONException.
				obj = (JSONObject) (array.opt(i));
				// parse array
				ExtendedAppInfo info = new ExtendedAppInfo();
				info.pkgName = obj.getString("pkg_name");
				info.suggestion = obj.getInt("suggestion");
				info.uninScale = obj.getInt("unin_scale");
				info.numOfSafeUser = obj.getInt("safty_count");
				// add to array
				appList.add(info);
			}
			return appList;
		} catch (JSONException e) {
			LogUtil.error("UninstallerAgent","ERROR parsing json:" + json, e);
			// Rethrowing makes requestAppInfos treat a malformed reply as a failure and store the
			// request for retry.
			throw e;
		}
	}
	/**
	 * query suggests from server.
	 * 
	 * @param context
	 * @param request
	 * @return
	 */
	public static AppActionResponse requestAppInfos(Context context,
			AppQueryRequest request) {

		LogUtil.debug(context, "enter requestAppInfos...");
		String json = buildRequestJson(request);
		LogUtil.debug(context, "request json:" + json);

		String responseString = null;
		AppActionResponse response = new AppActionResponse();
		ExtendedAppInfo[] list = null;
		try {
			StringBuilder builder = new StringBuilder();
			// The JSON is URL-encoded as GBK into the message form field, and count is sent as the
			// submit field.
			builder.append("message=").append(URLEncoder.encode(json, "gbk"));
			builder.append("&submit=").append(request.count);
			
			responseString = HttpTools.post(context,
					"http://cloud.softcenter.example/app_v10/uninstall.php", builder.toString(),false);
			// A null or empty reply still counts as success with appEntries null, e.g. the reply
			// "[]" gives result 1 and no entries.
			if (null != responseString) {
				ArrayList appList = parseSuggestions(responseString);
				if (appList != null && appList.size() > 0)
					list = (ExtendedAppInfo[]) appList
							.toArray(new ExtendedAppInfo[0]);
			}
			response.appEntries = list;
			response.result = 1;
			response.message = "success";
			LogUtil.debug(context, "responseString=" + responseString);
		} catch (Exception e) {
			LogUtil.error(context, "network error", e);
			response.result = -1;
			response.message = "post exception:" + e.getMessage();
			try {
				 storeAction(context, request, json, request.count);
			} catch (Throwable e1) {
				LogUtil.error(context, "store failed", e1);
			}
		}
		return response;
	}

	/**
	 * Each call starts a new HandlerThread and posts one RetryTask to its looper, so the retry's
	 * network work runs off the caller's thread.
	 */
	public static void startRetry(Context context) {
		HandlerThread thread = new HandlerThread("Do retry action Handler");
		thread.start();
		Handler handler = new Handler(thread.getLooper());
		handler.post(new RetryTask(context));
	}

	/**
	 * 保存本次操作
	 * 
	 * @param context
	 * @param request
	 * @param json
	 * @param action
	 */
	private static void storeAction(Context context, AppQueryRequest request,
			String json, int action) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		String storageName;
		// Actions 1 and 5 share the install key and action 2 uses the uninstall key; any other
		// action is logged and not stored.
		if (1 == action || 5 == action) {
			storageName = JSON_STORED_INSTALL_ACTION;
		} else {
			if (2 == action) {
				storageName = JSON_STORED_UNINSTALL_ACTION;
			} else {
				LogUtil.debug(TAG, "ignore this storing, for action = " + action);
				return;
			}
		}
		String storedAction = preferences.getString(storageName, "");
		// When a request is already stored, its apps are merged into the current request and the
		// result is re-serialized. The key therefore holds one accumulated request whose action
		// and imei come from the latest call.
		if (null != storedAction && !storedAction.trim().equals("")) {
			AppQueryRequest storedRequest = parseAction(storedAction);
			mergeActions(request, storedRequest);
			String action_json = buildRequestJson(request);
			LogUtil.debug(TAG, "storingJson:" + action_json);
			// save changes
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(storageName, action_json);
			edit.commit();
		} else {
			LogUtil.debug(TAG, "storingJson:" + json);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(storageName, json);
			edit.commit();
		}
	}
	/**
	 * Modifies request in place. Stored apps are appended after the request's own unless the list
	 * already contains an equal entry, as decided by AppInfoBase equals; e.g. current [A] and
	 * stored [A, B] give [A, B]. A null current array takes the stored array as is, and a null
	 * storedRequest changes nothing.
	 */
	private static void mergeActions(AppQueryRequest request,
			AppQueryRequest storedRequest) {
		if (null != storedRequest) {
			if (storedRequest.systemApps != null) {
				if (request.systemApps != null) {
					boolean contain = false;
					List fromStorage = Arrays.asList(storedRequest.systemApps);
					List fromRequest = new ArrayList();
					fromRequest.addAll(Arrays.asList(request.systemApps));
					Iterator iterator = fromStorage.iterator();
					while (iterator.hasNext()) {
						AppInfoBase app = (AppInfoBase) iterator.next();

						contain = fromRequest.contains(app);
						if (!contain)
							fromRequest.add(app);
					}
					request.systemApps = (AppInfoBase[]) fromRequest
							.toArray(new AppInfoBase[0]);
				} else
					request.systemApps = storedRequest.systemApps;
			}
			if (storedRequest.userApps != null) {
				if (request.userApps != null) {
					boolean contain = false;
					List fromStorage = Arrays.asList(storedRequest.userApps);
					List fromRequest = new ArrayList();
					fromRequest.addAll(Arrays.asList(request.userApps));
					Iterator iterator = fromStorage.iterator();
					while (iterator.hasNext()) {
						AppInfoBase app = (AppInfoBase) iterator.next();
						contain = fromRequest.contains(app);
						if (!contain)
							fromRequest.add(app);
					}
					request.userApps = (AppInfoBase[]) fromRequest
							.toArray(new AppInfoBase[0]);
				} else
					request.userApps = storedRequest.userApps;
			}
		}
	}
	/**
	 * Blank input or any JSONException yields null, which mergeActions treats as nothing stored.
	 * isSafe reads as false when it is absent.
	 */
	private static AppQueryRequest parseAction(String json) {
		AppQueryRequest storedRequest = null;
		if (!(json == null || json.trim().equals(""))) {
			try {
				storedRequest = new AppQueryRequest();
				JSONObject object = new JSONObject(json);
				storedRequest.count = object.getInt("action");
				storedRequest.cursor = object.getString("imei");
				storedRequest.hasMore = object.optBoolean("isSafe");

				ArrayList appList = new ArrayList();
				JSONArray sysArray = object.optJSONArray("regularApps");
				JSONObject sysObject = null;
				if (sysArray != null) {
					for (int i = 0; i < sysArray.length(); i++) {
						sysObject = (JSONObject) (sysArray.opt(i));
						// parse array
						AppInfoBase info = new AppInfoBase();
						info.appName = sysObject.getString("appName");
						info.pkgName = sysObject.getString("pkgName");
						// append
						appList.add(info);
					}
					storedRequest.systemApps = (AppInfoBase[]) appList
							.toArray(new AppInfoBase[0]);
				}

				appList = new ArrayList();
				JSONArray userArray = object.optJSONArray("systemApps");
				JSONObject userObject = null;
				if (userArray != null) {
					for (int i = 0; i < userArray.length(); i++) {
						userObject = (JSONObject) (userArray.opt(i));
						// parse array
						AppInfoBase info = new AppInfoBase();
						info.appName = userObject.getString("appName");
						info.pkgName = userObject.getString("pkgName");
						// append
						appList.add(info);
					}
					storedRequest.userApps = (AppInfoBase[]) appList
							.toArray(new AppInfoBase[0]);
				}
			} catch (JSONException e) {
				LogUtil.error("UninstallerAgent","ERROR in converting json:" + json, e);
				storedRequest = null;
			}
		}
		return storedRequest;
	}
	/**
	 * 重试提交已保存的操作.
	 * @param context
	 */
	static void retryStoredActions(Context context) {
		boolean hasDirty = false;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String[] actionKeys = { JSON_STORED_INSTALL_ACTION,
				JSON_STORED_UNINSTALL_ACTION };
		SharedPreferences.Editor edit = preferences.edit();
		// The two keys are handled independently. A key whose post throws is kept for the next
		// retry; a key that was posted, or that held only blank text, is removed.
		for (String key : actionKeys) {
			if (preferences.contains(key)) {
				String storedInstallJson = preferences.getString(key, "");
				if (null != storedInstallJson && !storedInstallJson.trim().equals("")) {
					try {
						StringBuilder builder = new StringBuilder();
						builder.append("message=").append(URLEncoder.encode(storedInstallJson, "gbk"));
						// submit carries the word retry here instead of the action number.
						builder.append("&submit=").append("retry");
						LogUtil.debug(TAG, "storedInstallJson:" + storedInstallJson);
						String responseString = HttpTools.post(context,
								"http://cloud.softcenter.example/app_v10/uninstall.php", builder
										.toString(),false);
						LogUtil.debug(TAG, "responseString:" + responseString);
					} catch (Exception e) {
						LogUtil.error(TAG, "retry error", e);
						// Skips the removal below, so the stored JSON survives this failure.
						continue;
					}
				}
				// clean storage
				edit.remove(key);
				hasDirty = true;
			}
		}
		// All removals are gathered in one editor and committed once, only when at least one key
		// was removed.
		if (hasDirty)
			edit.commit();
	}
}
