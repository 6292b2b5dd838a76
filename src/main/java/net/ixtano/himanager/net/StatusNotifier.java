/*
 * Maintains one ongoing status bar notification. It summarises the active flow package, unread
 * intercepted calls and SMS, battery state and the app's query command. Each public update method
 * gathers current values and passes them to updateNotification. That method fills any null, empty
 * or non-positive argument from the same getters, builds a custom RemoteViews body and posts it
 * under one fixed id. Two fields carry state between steps: showTicker, set by createContentIntent
 * and createLaunchIntent, and useAltLayout, set by getProgress; both are read when the
 * notification is built.
 */
package net.ixtano.himanager.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.text.MessageFormat;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ResourceIdHelper;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.receiver.SmsReceiver;
import net.ixtano.himanager.ui.intercepter.ActMainIntercept;

public class StatusNotifier {
    private static StatusNotifier instance;
    private HiManagerApplication app;
    private Context context;
    private NotificationManager notificationManager;
    private PowerPrefs powerMonitor;
    private MessageLogStore smsCounter;
    private CallLogStore callLogCounter;
    private PreferenceHelper prefs;
    /**
     * Whether the next build sets a ticker. It is left unchanged when the query-command intent is
     * chosen, so it then keeps its last value.
     */
    private boolean showTicker = true;
    private Notification n;
    /**
     * Fixed id, so each post replaces the previous notification and cancelNotification removes it.
     */
    private static int notificationId = 11;
    /**
     * Static and set by getProgress: true when more than 90 percent of the package remains.
     */
    private static boolean useAltLayout = false;

    private StatusNotifier(Context c) {
        context = c;
        app = (HiManagerApplication) context.getApplicationContext();
        powerMonitor = new PowerPrefs(c);
        prefs = new PreferenceHelper(c);

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        callLogCounter = new CallLogStore(context);
        smsCounter = new MessageLogStore(context);
    }

    public static StatusNotifier getInstance(Context c) {
        if (instance == null) {
            instance = new StatusNotifier(c.getApplicationContext());
        }

        return instance;
    }

    /**
     * id is the small icon resource. A null intent, an empty tick, title, text, text1 or text2,
     * and a max or value of zero or less are replaced by computed defaults; title falls back to
     * the ticker text. A value of 0 is therefore recomputed; a fully used package still yields 0.
     */
    private void updateNotification(Intent intent, String tick, int id,
            String title, String text, int max, int value, String text1,
            String text2) {

        if (intent == null) {
            intent = createContentIntent();
        }

        if (TextUtils.isEmpty(tick)) {
            tick = getTickerText();
        }

        if (TextUtils.isEmpty(title)) {
            title = getTickerText();
        }

        LogUtil.debug(this, "updaeNotificationInfo: mTitle" + title
                + "getTickerText" + getTickerText());

        if (TextUtils.isEmpty(text)) {
            text = getFlowText();
        }

        if (max <= 0) {
            max = 100;
        }

        // getProgress runs before the layout is picked below, so useAltLayout matches this value
        // when callers pass 0.
        if (value <= 0) {
            value = getProgress();
        }

        if (TextUtils.isEmpty(text1)) {
            text1 = getSmsCountText();
        }

        if (TextUtils.isEmpty(text2)) {
            text2 = getCallCountText();
        }
        
        // The alternate layout uses a different progress bar id, so this choice and the one in
        // setProgressBar must agree.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), useAltLayout?R.layout.ongoing_notification2:R.layout.ongoing_notification);
       
        remoteViews.setTextViewText(R.id.status_bar_title, title);
      
        remoteViews.setTextViewText(R.id.status_bar_flow_title, text);
        remoteViews.setProgressBar(useAltLayout?R.id.status_bar_flow_progress2:R.id.status_bar_flow_progress, max, value, false);
        remoteViews.setTextViewText(R.id.status_bar_msg_count, text1);
        remoteViews.setTextViewText(R.id.status_bar_call_count, text2);
        
        // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of the existing PendingIntent
        // rather than creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(id);
        builder.setContentIntent(contentIntent);
        builder.setContentTitle(title);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        if (showTicker) {
            builder.setTicker(tick);
        }
        n = builder.build();
        n.contentView = remoteViews;
        PreferenceHelper p = new PreferenceHelper(context);

        // With this setting off, the notification is built but not posted, and one already shown
        // is not cancelled here.
        if (p.getBoolean("setting_show_ongoing_notification", true)) {
            notificationManager.notify(notificationId, n);
        }
    }

    /**
     * Chooses the tap target by priority. Unread intercepted calls open the intercept screen on
     * its first child page, and unread SMS open it on the second. Battery state or an empty query
     * message opens the launch activity; otherwise the query intent from SmsReceiver is used.
     */
    private Intent createContentIntent() {
        Intent intent = null;
        if (callLogCounter.getUnreadCount() > 0) {
            showTicker = prefs.getBoolean(
                    "key_pref_intercept_setting_notification", true);
            intent = new Intent(context, ActMainIntercept.class);
            intent.putExtra("currentTab", 0);
            intent.putExtra("childCurrentItem", 0);
        } else if (smsCounter.getUnreadMessageCount() > 0) {
            showTicker = prefs.getBoolean(
                    "key_pref_intercept_setting_notification", true);
            intent = new Intent(context, ActMainIntercept.class);
            intent.putExtra("currentTab", 0);
            intent.putExtra("childCurrentItem", 1);
        } else if ((powerMonitor.isBatteryState())
                || (app.getQueryCmd() == null)
                || (TextUtils.isEmpty(app.getQueryCmd().message))) {
            intent = createLaunchIntent();
        } else {
            intent = SmsReceiver.createQueryIntent(context);
        }
        return intent;
    }

    private Intent createLaunchIntent() {
        showTicker = true;
        return context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
    }

    /**
     * Follows the same priority as createContentIntent, so the ticker text matches where a tap
     * leads. The fallback is the app name followed by the stop_work string.
     */
    private String getTickerText() {
        LogUtil.debug(this, "getTickerText queryNotReadCallLogCount"
                + callLogCounter.getUnreadCount());
        return callLogCounter.getUnreadCount() > 0 ? context
                .getString(R.string.call_intercept_tips) : smsCounter
                .getUnreadMessageCount() > 0 ? context
                .getString(R.string.sms_intercept_tips) : !powerMonitor
                .isBatteryState() && app.getQueryCmd() != null
                && !TextUtils.isEmpty(app.getQueryCmd().message) ? app
                .getQueryCmd().message
                : context.getString(R.string.app_name)
                        + context.getString(R.string.stop_work);
    }

    /**
     * In battery state the icon is looked up by name, for example battery_57 at level 57.
     * Otherwise the query command decides between icon and icon48.
     */
    private int getSmallIconRes() {
        return callLogCounter.getUnreadCount() > 0 ? R.drawable.intercept : smsCounter
                .getUnreadMessageCount() > 0 ? R.drawable.intercept
                : powerMonitor.isBatteryState() ? ResourceIdHelper
                        .getDrawableId(context, "battery_" + powerMonitor.getBatteryLevel())
                        : app.getQueryCmd() == null
                        || TextUtils.isEmpty(app.getQueryCmd().message) ? R.drawable.icon
                                : R.drawable.icon48;
    }

    private String getCallCountText() {
        return String.valueOf(callLogCounter.getUnreadCount());
    }

    private String getSmsCountText() {
        return String.valueOf(smsCounter.getUnreadMessageCount());
    }

    /**
     * A negative remainder means the package is exceeded. It is negated so the amount shows as
     * positive: -2048 is formatted as 2048 with the exceeded string.
     */
    private String getFlowText() {
    	FlowPackageInfo packageInfo = FlowStatsManager.getInstance(context).getActivePackageInfo();
    	if(packageInfo!=null){
    		if(packageInfo.getPkgRemaining()>=0){
    			return MessageFormat.format(context.getString(R.string.received_stat_remain), FormatUtils.formatSizeDecimal(packageInfo.isDailyStat(),packageInfo.todayUsed), FormatUtils.formatSizeDecimal(packageInfo.isDailyStat(),packageInfo.getPkgRemaining()) );
    			
    		}else{
    			return MessageFormat.format(context.getString(R.string.exceeded_stat_remain), FormatUtils.formatSizeDecimal(packageInfo.isDailyStat(),packageInfo.todayUsed), FormatUtils.formatSizeDecimal(packageInfo.isDailyStat(),-packageInfo.getPkgRemaining()) );
    		}
    		
    	}else{
    		return context.getString(R.string.no_flow_package); // no flow package
    	}
    }
    
	/**
	 * Returns the remaining percentage. For example, 5 percent used gives 95 and selects the
	 * alternate layout, while 30 percent used gives 70 and the standard one. Without an active
	 * package it returns 0 and leaves useAltLayout as it was.
	 */
	private int getProgress() {
		FlowPackageInfo packageInfo = FlowStatsManager.getInstance(context).getActivePackageInfo();

		if(packageInfo != null) {
			int usedPercent = packageInfo.getUsedPercent();
			int progress =  100 - usedPercent;
			useAltLayout = (progress <= 90 ? false: true);
			return progress;
		}
    	
		return 0;
	}

    public void updateDefault() {
        updateNotification(createContentIntent(), getTickerText(),
                getSmallIconRes(), getTickerText(), getFlowText(), 100,
                getProgress(), getSmsCountText(), getCallCountText());
    }

    public void updateWithTicker(String t) {
        LogUtil.debug(this, "updateNotificationInfo");
        updateNotification(createContentIntent(), t, getSmallIconRes(), t,
                getFlowText(), 100, getProgress(), getSmsCountText(),
                getCallCountText());
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    /**
     * Passes the usual status icon (R.drawable.icon) as the small icon.
     */
    public void updateNoRootFirewallEnd() {
        LogUtil.debug(this, "updateNoRootFirewallEnd");
        // createLaunchIntent also forces showTicker to true; updateNotification fills the
        // remaining null and zero arguments.
        updateNotification(createLaunchIntent(),
                context.getString(R.string.app_name)
                + context.getString(R.string.stop_work), R.drawable.icon, null, null, 0, 0,
                null, null);
    }

    public void updateFlowNotification() {
        LogUtil.debug(this, "updateFlowNotification");
        updateNotification(createContentIntent(), getTickerText(),
                getSmallIconRes(), getTickerText(), getFlowText(), 100,
                getProgress(), getSmsCountText(), getCallCountText());
    }

    public void reset() {
    	
    }

    public void updateMsgIntercepted() {
        LogUtil.debug(this, "updateMsgInterceptedInfo");
        // updateNotification fills the null and zero arguments with the same getters, so the
        // posted content matches updateDefault.
        updateNotification(createContentIntent(), getTickerText(),
                getSmallIconRes(), getTickerText(), null, 0, 0,
                getSmsCountText(), null);
    }

    public void updateCallIntercepted() {
        LogUtil.debug(this, "updateCallInterceptedInfo");
        // As with updateMsgIntercepted, the omitted fields are refilled from current values.
        updateNotification(createContentIntent(), getTickerText(),
                getSmallIconRes(), getTickerText(), null, 0, 0, null,
                getCallCountText());
    }

    public void updateBatteryInfo() {
        LogUtil.debug(this, "updateBattaryInfo");
        updateNotification(createContentIntent(), getTickerText(),
                getSmallIconRes(), getTickerText(), getFlowText(), 100,
                getProgress(), getSmsCountText(), getCallCountText());
    }

}
