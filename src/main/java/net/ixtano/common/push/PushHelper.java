/*
 * Runs the app push check in two stages. checkPushWithFallback decides on the calling thread
 * whether a check is due, then posts a PushCheckTask to a new HandlerThread, which calls
 * handlePushList. That method posts the request parameters from buildRequestParams to the push
 * server, parses the JSON reply into PushInfo objects and saves the check time. For each entry
 * whose target package is not installed, it either sets a one-shot alarm to PushAlarmReceiver or
 * shows a PushDialog. The saved time in default SharedPreferences links the two stages and gates
 * the next check; downloadBitmap serves the widget's icon and screenshot loaders.
 */
package net.ixtano.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.a.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.ixtano.common.account.AccountUtils;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    /**
     * Sends a GET request and decodes the response body into a Bitmap, blocking until the body is
     * read. It returns null on any exception, and also when BitmapFactory cannot decode the data.
     * The connection is disconnected in finally on every path.
     */
    public static Bitmap downloadBitmap(Context context, String iconStr) {
        HttpURLConnection conn = null;
        try {
            conn = HttpTools.openConnection2(context, iconStr);
            conn.setRequestMethod("GET");
            conn.connect();

            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

	/**
	 * Turns a JSON array of push objects into PushInfo entries; null or blank input gives an empty
	 * list. Every key read below is required: a missing one throws JSONException, which stops the
	 * loop, is logged, and keeps only the entries added before it. For example, if the second of
	 * three elements lacks "delay", the result holds only the first.
	 */
	public static ArrayList parsePushList(String result) {
		ArrayList pushList = new ArrayList();
		if (result != null && !result.trim().equals("")) {
	    	JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(result);
			
	    
				for (int i = 0; i < jsonArray.length(); i++) {
		            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
		            PushInfo info = new PushInfo();
		            // Key names differ from field names; for example, pop_title fills appName,
		            // pop_app_shot_urls fills imageUrls and ring_type fills soundMode.
		            info.pushId = jsonObject.getLong("push_id");
		            info.delay = jsonObject.getLong("delay");
		            info.title = jsonObject.getString("notify_title");
		            info.text = jsonObject.getString("notify_content");
		            info.appName = jsonObject.getString("pop_title");
		            info.description = jsonObject.getString("pop_content");
		            info.actionText = jsonObject.getString("pop_button");
		            info.actionType = jsonObject.getString("pop_button_type");
		            info.url = jsonObject.getString("pop_button_link");
		            info.size = jsonObject.getString("pop_app_size");
		            info.version = jsonObject.getString("pop_app_version_name");
		            info.popAppPkgname = jsonObject.getString("pop_app_pkgname");
		            info.pushIconUrl = jsonObject.getString("push_icon_url");
		            info.imageUrls = jsonObject.getString("pop_app_shot_urls");
		            info.pushType = jsonObject.getInt("push_type");
		            info.soundMode = jsonObject.getInt("ring_type");
		            info.leftTitle = jsonObject.getString("recom_app_title");
		            info.rightTitle = jsonObject.getString("recom_more_app_title");
		            info.rightLink = jsonObject.getString("recom_more_app_link");
		            info.realHot = jsonObject.getString("live_news_title");
		            info.liveNewsLink = jsonObject.getString("live_news_link");
		            info.moreHotText = jsonObject.getString("more_news_title");
		            info.moreHotLink = jsonObject.getString("more_news_link");
		            
		            pushList.add(info);
		        }
			} catch (JSONException e) {
				LogUtil.error("PushAgent", "ERROR parsing json:" + result, e);
			}
	    }
		return pushList;
	}
    
    /**
     * @param eventType
     *            事件类型编号
     */
    public static void checkPush(Context context, int eventType) {
    	// Same check with no fallback classes, so killIfIdle receives null on every early exit.
    	checkPushWithFallback(context, eventType, null);
    }
    
    /**
     * Returns promptly on the caller's thread. Each path that does not start a background check
     * calls killIfIdle with the fallback classes. The gates run in order: the push switch, then
     * the network, then the timing.
     */
    public static void checkPushWithFallback(Context context, int eventType, Class[] fallbackClasses) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        boolean isAppPushOn = 
        		prefs.getBoolean("KEY_SWITCHER_APP_PUSH", true);
        if (!isAppPushOn) {
            LogUtil.debug("PushAgent", "isAppPushOn:" + isAppPushOn);
            CommonUtils.killIfIdle(context, fallbackClasses);
            return;
        }
        
        // 如果当前是nonet状态，则不去检查push
        if (!HttpTools.isNetworkAvailable(context)) {
            LogUtil.debug("PushAgent", "networks is not connected, ignore the push");
            CommonUtils.killIfIdle(context, fallbackClasses);
            return;
        }

        long lastCheckTime = 
        		prefs.getLong("KEY_LAST_CHECK_FOR_PUSH_TIME", 0L);
        Date date = new Date();

        long now = date.getTime();         
        
        // The cycle is in seconds, with a default of 86400 (one day); below it is multiplied by
        // 1000 to compare with millisecond timestamps.
        long cycle = 86400L;
        String strCycle = a_2.b(context, "check_push_cycle");
        // A non-empty value looked up under "check_push_cycle" replaces the default and is parsed
        // as a whole number of seconds.
        if (!TextUtils.isEmpty(strCycle)) { // 以服务器配置为准
        	cycle = Long.parseLong(strCycle);
        }
        LogUtil.debug("PushAgent", "checkPush HttpTools.isWifiAvailable(context)"
        		+ HttpTools.isWifiConnected(context));
        // A check runs in test mode, whenever Wi-Fi is connected regardless of the last check, or
        // once the cycle has elapsed. For example, with a cycle of 86400 and a last check at time
        // T, a mobile connection triggers a check only when now exceeds T + 86,400,000 ms.
        if (CommonUtils.testMode || HttpTools.isWifiConnected(context)
                || cycle * 1000L + lastCheckTime < now) {
            // This Handler binds to the calling thread's Looper, so the caller needs one, such as
            // the main thread. It is passed through PushCheckTask to handlePushList.
            Handler handler = new Handler();
            LogUtil.debug("PushAgent", "checkPush checking for update at time.............."); 
            // Each due check starts its own HandlerThread, so the network request runs off the
            // calling thread.
            HandlerThread handlerThread = new HandlerThread(
                    "Get Latest App push Handler");
            handlerThread.start();
            Handler asyncHandler = new Handler(
                    handlerThread.getLooper());
            asyncHandler.post(new PushCheckTask(context, eventType, handler, fallbackClasses));
        } else {
            LogUtil.debug("PushAgent", "It is not time to get push...");
        	CommonUtils.killIfIdle(context, fallbackClasses);
        }
    }
    

    
	/**
	 * Adds submit=checkPush to the shared parameters, posts them to the check_push endpoint and
	 * parses the reply. A null response yields an empty list. handlePushList catches any exception
	 * thrown here and treats it as no push.
	 */
	public static ArrayList requestPushList(Context context, int eventType) throws IOException {
        StringBuilder requestParams = PushHelper.buildRequestParams(context, eventType);
        ArrayList pushList = new ArrayList();
        requestParams.append("&").append("submit").append("=")
        .append("checkPush");
		LogUtil.debug(context.getPackageName(),
				"request push url:http://api01.push-server.example/action/check_push.php");
		
		String result = HttpTools.post(context, "http://api01.push-server.example/action/check_push.php", 
				requestParams.toString(), false);
		if(result != null) {
			pushList = PushHelper.parsePushList(result);
        }
        
        return pushList;
	}
	
	/**
	 * @return true if a push or alarm is scheduled or displayed
	 */
	static boolean handlePushList(Context context, int eventType,
			Handler handler) {
        ArrayList pushList;
        
        try {
        	// A failed request returns before the check time is saved, so the next call to
        	// checkPushWithFallback is not held back by the cycle.
        	pushList = PushHelper.requestPushList(context, eventType);
        } catch (Exception e) {
        	LogUtil.error("PushAgent", "request push error", e);
        	return false;
        }
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Date date = new Date();

        long now = date.getTime();

        //记录检查Push的日期时间
        Editor editor = prefs.edit();
        // The time is saved even for an empty reply, so an empty answer still starts a new cycle;
        // commit() writes it before the method continues.
        editor.putLong("KEY_LAST_CHECK_FOR_PUSH_TIME", now);
        editor.commit();

        if (pushList == null || pushList.size() < 1) {
        	LogUtil.debug("PushAgent", "no pushInfos found!");
            return false;
        }

        // num starts at the entry count and drops by one for each entry whose package is
        // installed. The method returns true when at least one entry targets a missing package,
        // even if its pushType matches neither case. For example, three entries with two installed
        // leave num at 1, which returns true.
        int num = 0;
        
        if (pushList != null) {
        	num = pushList.size();
            for (PushInfo pushInfo :  (ArrayList<PushInfo>)pushList) {
                LogUtil.debug("PushAgent", "pushInfo:" + pushInfo);
                
                //判断包是否存在
                PackageManager pm = context.getPackageManager();
                boolean isPkgExists = false;
                
                // If getPackageInfo succeeds, the target package is installed and the entry is
                // skipped.
                try {
                    pm.getPackageInfo(pushInfo.popAppPkgname,
                    		PackageManager.GET_ACTIVITIES);
                    
                    isPkgExists = true;
                    LogUtil.debug("PushAgent", "package is exists : "
                    		+ pushInfo.popAppPkgname);
                } catch (NameNotFoundException e) {
                	LogUtil.error("PushAgent",
                            "package is not exists and not self: "
                                    + pushInfo.popAppPkgname);
                }
                
                if (!isPkgExists) { // 当相关App不存在时，才需要在客户端Ring：Dialog Or Alarm
                	LogUtil.debug("PushAgent", "scheduling an alarm");
                    Intent alarmIntent = new Intent(context, PushAlarmReceiver.class);
                    // The PushInfo travels as a Serializable extra under "pushInfo", with action
                    // ACTION_PUSH_ALARM, for PushAlarmReceiver to read.
                    alarmIntent.setAction("ACTION_PUSH_ALARM");
                    
                    int pushType = pushInfo.pushType;
                    
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pushInfo", pushInfo);
                    alarmIntent.putExtras(bundle);
                    
                    switch (pushType) {
                    case 0:
                    	//Alarm 类型
                    	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    	// The request code is pushId cast to int, so each push id gets its own
                    	// PendingIntent. Ids that are equal in their low 32 bits map to the same
                    	// code. FLAG_ONE_SHOT lets it fire only once.
                    	PendingIntent pushPendingIntent = PendingIntent
                    			.getBroadcast(
                    					context,
                    					(int) pushInfo.pushId,
                    					alarmIntent,
                    					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);                   
                    	
                    	Calendar calendar = Calendar.getInstance();
                    	// delay is taken as milliseconds from now and cast to int; for example,
                    	// 60000 wakes the device one minute later through RTC_WAKEUP.
                    	calendar.add(Calendar.MILLISECOND, (int) pushInfo.delay);
                    	am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pushPendingIntent);
                    	break;
                    case 1:
                    	//Dialog 类型
                    	PushDialog dialog = new PushDialog(context, pushInfo);
                    	dialog.show();  
                    	break;
                    default:
                    	break;
                    }                  
                } else {
                    num = num - 1;
                }

            }
        }

        if (num > 0) { // 有可提示的应用程序
        	return true;
        }
        
        return false;
    }	
    
    
	/**
	 * Builds the form-encoded parameters shared by push requests in a fixed order: app key, device
	 * id, version code, event type, VIP flag, network kind, operator, SDK version, model,
	 * manufacturer and package name. Pairs are joined by & with no trailing separator, so callers
	 * append their own leading & before adding more.
	 */
	public static StringBuilder buildRequestParams(Context context,
			int eventType) {
		StringBuilder requestParams = new StringBuilder();

		String ixtano_app_key = CommonUtils.getAppKey(context);

		// A missing key is only logged. StringBuilder then appends the literal text null as
		// app_no.
		if (ixtano_app_key == null) {
			LogUtil.error("PushAgent", "ixtano_app_id is not set...");
		}

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		requestParams
				.append("app_no").append("=").append(ixtano_app_key).append("&")
				.append("imei").append("=").append(CommonUtils.getDeviceId2(context)).append("&")
				.append("version_code").append("=")
				.append(CommonUtils.getVersionCode(context)).append("&")
				.append("event_type").append("=")
				.append(eventType).append("&")
				.append("is_vip").append("=")
				.append(AccountUtils.isVip(context) ? 1 : 0).append("&")
				.append("network_type").append("=")
				.append(HttpTools.isWifiConnected(context) ? "wifi" : "mobile")
				.append("&").append("network_oper").append("=")
				.append(tm.getNetworkOperator()).append("&")
				.append("android_version").append("=")
				.append(CommonUtils.getSdkVersion()).append("&")
				.append("model").append("=").append(Build.MODEL).append("&")
				.append("manu").append("=").append(Build.MANUFACTURER)
				.append("&")
				.append("curr_pkg").append("=")
				.append(context.getPackageName());
		
	    return requestParams;
	}
}
