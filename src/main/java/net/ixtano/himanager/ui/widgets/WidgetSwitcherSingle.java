/*
 * Draws the single-button switcher widget: one icon for the type stored per widget. onReceive
 * records the broadcast action and the clicked type, passes clicks to onButtonClick and, for
 * anything but deletion, redraws all instances through onUpdate, which also registers observers
 * for each widget's type. updateWidget uses the recorded action to skip instances the broadcast
 * doesn't concern; update, called by the observers, blanks the action so the redraw always
 * happens.
 */
package net.ixtano.himanager.ui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.text.MessageFormat;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.power.LogicPowerMode;

public class WidgetSwitcherSingle extends WidgetSwitcherBase {
	
	/**
	 * Last broadcast action seen by this instance; updateWidget filters on it, and update blanks
	 * it for the length of one redraw.
	 */
	private String action = "";
	/**
	 * Type from the last broadcast's button_id, 0 when the broadcast carried none.
	 */
	private int widgetType;
	
	/**
	 * 得到Wifi的label
	 */
	private String getNetworkLabel(Context context){
		// The label starts as the wifi string while Wi-Fi is enabling, is replaced by the SSID
		// whenever Wi-Fi is enabled and connection info exists, and falls back to the connection
		// string if still empty; e.g. enabling with isWifiEnabled false gives the wifi string.
		String label = "";
		
		WifiManager wm = getPowerMode(context).getWifiManager();
		boolean wifiEnabled = getPowerMode(context).isWifiEnabled();
		int wifiState = wm.getWifiState();
		
		if (wifiState == WifiManager.WIFI_STATE_ENABLING){
			label = context.getString(R.string.wifi);
		}
		
		if(wifiEnabled){
			if(wm.getConnectionInfo() != null){
				label = wm.getConnectionInfo().getSSID();
			}
		}
		
		if(TextUtils.isEmpty(label)){
			label = context.getString(R.string.swl_connection);
		}
		return label;
	}
	
	/**
	 * Same scheme as the seven-button widget: the type in both request code and data URI keeps one
	 * PendingIntent per type, aimed at this class, with no widget id attached.
	 */
	private PendingIntent createClickIntent(Context context, int widgetType){
		Intent intent = new Intent();
		intent.setClass(context, WidgetSwitcherSingle.class);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:" + widgetType));
		intent.putExtra("button_id", widgetType);
		intent.setAction("net.ixtano.himanager.widget.action.click");
		return PendingIntent.getBroadcast(context, widgetType, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Returns without drawing whenever the recorded action doesn't concern this widget's stored
	 * type; otherwise it builds the layout, sets alpha and the click intent, and pushes the icon
	 * for the type.
	 */
	void updateWidget(Context context, int appWidgetId) {
		String text = null;
		int resId = 0;
		
		WidgetTypeSetting config =  WidgetSwitcherConfig.loadSetting(context, appWidgetId);
		
		/**点击事件不匹配时不处理**/
		if(action.equals("net.ixtano.himanager.widget.action.click")){
			// Only the widget whose stored type is the clicked type redraws.
			if(widgetType != config.widgetType){
				return;
			}
		}
		
		// System update broadcasts skip the checks below, and an empty action enters but matches
		// none, so both always draw. Each state broadcast redraws only the type it affects: e.g.
		// WIFI_STATE_CHANGED with a stored type of 2001 returns, with 2000 it draws. Network state
		// changes never redraw.
		if(!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
			/** 网络连接状态改变时不更新 */
			if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				return;
			}
			/** 如果Wifi状态改变，其他的肯定是不变的啦 */
			if(action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
				if(config.widgetType != 2000){
					return;
				}
			}
			/** 如果MobileData状态改变，其他的肯定是不变的啦 */
			if(action.equals("mobile_data_state_changed_action")){
				if(config.widgetType != 2001){
					return;
				}
			}
			//如果蓝牙状态改变了,更新Bluetooth的Layout
			if(action.equals("android.bluetooth.adapter.action.STATE_CHANGED")){
				if(config.widgetType != 2002){
					return;
				}
			}
			//如果飞行模式改变了,更新Airplane的Layout
			if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
				if(config.widgetType != 2003){
					return;
				}
			}		
			//如果ringer模式切换时
			if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
				if(config.widgetType != 2006){
					return;
				}
			}
			//Vibration setting变化
			if (action.equals(AudioManager.VIBRATE_SETTING_CHANGED_ACTION)) {
				if(config.widgetType != 2008){
					return;
				}
			}
			//Droidwall网络状态变化
			if (action.equals("com.googlecode.droidwall.intent.action.STATUS_CHANGED")){
				if(config.widgetType != 2014){
					return;
				}
			}
		}

		LogUtil.debug("HiManagerWidgets", MessageFormat.format("updateWidgetUI appWidgetId{0},widgetType{1},alpha{2}",
				appWidgetId, config.widgetType, config.alpha));
		
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_switcher_single);
		//custom alpha color
		updateViews.setInt(R.id.skin_image_view, "setAlpha", config.alpha);
		// The whole widget area is the click target, keyed by the stored type.
		updateViews.setOnClickPendingIntent(R.id.whiteLabelLayout, createClickIntent(context, config.widgetType));
		
		LogicPowerMode powerMode  =  getPowerMode(context);
		// A throwaway ImageView resolves the drawable; a level set before setImageResource is
		// applied to the loaded drawable, so getCurrent() returns the level-list frame for that
		// level.
		ImageView view = new ImageView(context);
		
		// Each type picks an on/off icon from the current state or, for 2005, 2011 and 2012, a
		// level-list icon; an unknown type leaves resId at 0.
		switch (config.widgetType) {
			case 2000:
				resId = powerMode.isWifiEnabled() ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off;
				text = getNetworkLabel(context);
				break;
				
			case 2001:
				resId = powerMode.isMobileDataEnabled() ? R.drawable.ic_data_on : R.drawable.ic_data_off;	
				text = context.getString(R.string.swl_mobile);
				break;
				
			case 2002:
				resId = powerMode.isBluetoothOn() ? R.drawable.ic_bluetooth_on : R.drawable.ic_bluetooth_off;
				text = context.getString(R.string.swl_bluetooth);
				break;	
					
			case 2015:
				resId = powerMode.isLocationEnabled() ? R.drawable.ic_gps_on : R.drawable.ic_gps_off;
				text = context.getString(R.string.swl_auto_gps);
				break;
				
			case 2003:
				resId = powerMode.isAirplaneMode() ? R.drawable.ic_fly_on : R.drawable.ic_fly_off;
				text = context.getString(R.string.swl_airplane);
				break;
				
			case 2010:
				resId = powerMode.isAutoRotate() ? R.drawable.ic_rotate_on : R.drawable.ic_rotate_off;
				text = context.getString(R.string.swl_auto_rotate);
				break;
				
			case 2009:
				resId = powerMode.isHapticEnabled() ? R.drawable.ic_feedback_on : R.drawable.ic_feedback_off;
				text = context.getString(R.string.swl_touch);
				break;
				
			case 2005:
				resId = R.drawable.bg_level_brightness;
				view.setImageLevel(powerMode.getBrightnessLevel());
				text = context.getString(R.string.swl_brightness);
				break;
				
			case 2008:
				resId = powerMode.isVibrateOn() ? R.drawable.ic_vibrate_on : R.drawable.ic_vibrate_off;
				text = context.getString(R.string.swl_vibrate);
				break;
				
			case 2006:
				resId = powerMode.isRingerNotNormal() ? R.drawable.ic_mute_on : R.drawable.ic_mute_off;
				text = context.getString(R.string.swl_ringer);
				break;
				
			case 2007:
				resId = powerMode.isMediaMute() ? R.drawable.ic_media_mute_on : R.drawable.ic_media_mute_off;
				text = context.getString(R.string.swl_media);
				break;
				
			case 2004:
				resId = ContentResolver.getMasterSyncAutomatically() ? R.drawable.ic_sync_on : R.drawable.ic_sync_off;
				text = context.getString(R.string.swl_sync);
				break;
				
			case 2011:
				resId = R.drawable.bg_level_screen_anim;
				view.setImageLevel(powerMode.getScreenTimeoutLevel());
				text = context.getString(R.string.swl_screen_timeout);
				break;
				
			case 2012:
				resId = R.drawable.bg_level_screen_timeout;
				view.setImageLevel(powerMode.getAnimationLevel());
				text = context.getString(R.string.swl_animation);
				break;
				
			case 2014:
				resId = DataSyncChecker.isEnabled(context) ? R.drawable.ic_firewall_on : R.drawable.ic_firewall_off;
				text = context.getString(R.string.swl_internet);
				break;
				
			default:
				break;
		}
		
		view.setImageResource(resId);
		Drawable drawable = view.getDrawable();
		
		// The layout is pushed only when a drawable resolved, so a type with no icon leaves the
		// widget as it was, click intent included.
		if(drawable != null){
			// The current frame must be a BitmapDrawable or the cast throws; a mutable ARGB_8888
			// copy goes into the RemoteViews.
			Bitmap b = ((BitmapDrawable) (drawable.getCurrent())).getBitmap(); 
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
			updateViews.setImageViewBitmap(R.id.white_material_ImageView, bitmap);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);
		}
	}

	/**
	 * Observer entry point: with the action blanked every filter passes and the widget redraws;
	 * the previous action is put back afterwards so the next broadcast-driven redraw sees it
	 * unchanged.
	 */
	@Override
	public void update(Context context, int appWidgetId, int widgetType) {		
		String lastAction = action;
		action = "";
		updateWidget(context, appWidgetId);
		action = lastAction;
	}
	
	/**
	 * For each deleted id, removes its preferences and unregisters its observers through the base
	 * class helpers.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appid = appWidgetIds[i];
			removePrefs(context, appid);
			LogUtil.info(this, "onDeleted appWidgetId" + appid);
			unregisterObservers(appid);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		CommonUtils.loadTestMode(context);
		
		action = intent.getAction();
		widgetType = intent.getIntExtra("button_id", 0);
		
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0);

		AppWidgetManager awm = AppWidgetManager.getInstance(context);

		// A click reaches onButtonClick first and then, like any action except deletion, redraws
		// all instances; updateWidget then draws only those whose stored type matches the clicked
		// one.
		if (action.equals("net.ixtano.himanager.widget.action.click")) {
			onButtonClick(context, intent);
		} 
		
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
			 onDeleted(context, new int[]{appWidgetId});
		} else {
			// Only instances of this provider class are listed; with none, nothing is redrawn.
			int[] appIds = awm.getAppWidgetIds(new ComponentName(context, getClass()));
			if (appIds != null && appIds.length > 0) {
				onUpdate(context, awm, appIds);
			}
		}
	}

	/**
	 * For each id the widget is drawn, then observers for its stored type are registered.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		LogUtil.info(this, "onUpdate");
		int len = appWidgetIds.length;
		
		for (int i = 0; i < len; i++) {
			int appWidgetId = appWidgetIds[i];
			
			updateWidget(context, appWidgetId);
			
			WidgetTypeSetting config =  WidgetSwitcherConfig.loadSetting(context,appWidgetId);
			registerObservers(context, appWidgetId, config.widgetType);
		}
	}
}
