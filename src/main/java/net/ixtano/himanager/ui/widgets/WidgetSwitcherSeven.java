/*
 * Draws the seven-button switcher widget and reacts to its broadcasts. onReceive hands clicks to
 * onButtonClick, removes settings on deletion, and otherwise redraws every instance of this
 * provider through onUpdate, which calls updateWidget and registers observers for each configured
 * type. updateWidget reads the stored per-widget config, picks an on/off or level icon for each
 * slot from the current device state, and binds click intents that come back as broadcasts to this
 * class. Observers call update, which redraws a single instance.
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
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.power.LogicPowerMode;

public class WidgetSwitcherSeven extends WidgetSwitcherBase {
	/**
	 * Slot i of the stored config is drawn into slotViewIds[i], so a config may list at most seven
	 * types.
	 */
	private static int[] slotViewIds = { R.id.btn1, R.id.btn2, R.id.btn3, 
		R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7 };
	
	private String action = "";
	private int buttonId;
	private int appWidgetId;
	
	/**
	 * Opens the config screen for one widget; the widget id as request code keeps one
	 * PendingIntent per widget, and extra_modify_config makes the screen start from the stored
	 * config instead of the defaults.
	 */
	private PendingIntent createConfigIntent(Context context, int appid){
		Intent intent = new Intent();
		intent.setClass(context, WidgetSwitcherSevenConfig.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appid);
		intent.putExtra("extra_modify_config", true);
		
		return PendingIntent.getActivity(context, appid, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * The type goes into the data URI as well as the request code so intents for different types
	 * stay distinct PendingIntents, since extras don't count when the system matches them; no
	 * widget id is attached, so all instances share the intent for a given type.
	 */
	private PendingIntent createClickIntent(Context context, int widgetType){
		Intent intent = new Intent();
		intent.setClass(context, WidgetSwitcherSeven.class);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:" + widgetType));
		intent.putExtra("button_id", widgetType);
		intent.setAction("net.ixtano.himanager.widget.action.click");
		return PendingIntent.getBroadcast(context, widgetType, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	void updateWidget(Context context, int appWidgetId, boolean init) {
		LogicPowerMode powerMode  =  getPowerMode(context);
		SevenWidgetConfig config =  WidgetSwitcherSevenConfig.loadConfig(context,appWidgetId);
		
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_switcher_7);
		//custom alpha color
		updateViews.setInt(R.id.skin_image_view, "setAlpha", config.alpha);
		
		int size = config.widgetTypes.size();
		int resId = 0;
		
		for (int i=0; i<size; i++) {
			int widgetType = (int) config.widgetTypes.get(i);
			// A throwaway ImageView only resolves the drawable: a level set before
			// setImageResource is kept by the view and applied to the drawable it loads, so for
			// level-list icons getCurrent() below yields the frame for that level.
			ImageView view = new ImageView(context);
			// Most type codes map to an on/off icon pair chosen by the current state; 2005, 2011
			// and 2012 map to a level-list icon whose level comes from the power mode.
			switch (widgetType) {
				case 2000:
					resId = powerMode.isWifiEnabled() ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off;
					break;
					
				case 2001:
					resId = powerMode.isMobileDataEnabled() ? R.drawable.ic_data_on : R.drawable.ic_data_off;	
					break;
					
				case 2002:
					resId = powerMode.isBluetoothOn() ? R.drawable.ic_bluetooth_on : R.drawable.ic_bluetooth_off;
					break;
					
				case 2003:
					resId =  powerMode.isAirplaneMode() ? R.drawable.ic_fly_on : R.drawable.ic_fly_off;
					break;
					
				case 2015:
					resId = powerMode.isLocationEnabled() ? R.drawable.ic_gps_on : R.drawable.ic_gps_off;
					break;
					
				case 2010:
					resId = powerMode.isAutoRotate() ? R.drawable.ic_rotate_on : R.drawable.ic_rotate_off;
					break;
					
				case 2008:
					resId = powerMode.isVibrateOn() ? R.drawable.ic_vibrate_on : R.drawable.ic_vibrate_off;
					break;
					
				case 2006:
					resId = powerMode.isRingerNotNormal() ? R.drawable.ic_mute_on : R.drawable.ic_mute_off;
					break;
					
				case 2004:
					resId = ContentResolver.getMasterSyncAutomatically() ? R.drawable.ic_sync_on : R.drawable.ic_sync_off;
					break;
					
				case 2007:
					resId = powerMode.isMediaMute() ? R.drawable.ic_media_mute_on : R.drawable.ic_media_mute_off;
					break;
					
				case 2009:
					resId = powerMode.isHapticEnabled() ? R.drawable.ic_feedback_on : R.drawable.ic_feedback_off;
					break;
					
				case 2014:
					resId = DataSyncChecker.isEnabled(context) ? R.drawable.ic_firewall_on : R.drawable.ic_firewall_off;
					break;
				case 2005:
					resId = R.drawable.bg_level_brightness;
					view.setImageLevel(powerMode.getBrightnessLevel());
					break;
					
				case 2012:
					resId = R.drawable.bg_level_screen_timeout;
					view.setImageLevel(powerMode.getAnimationLevel());
					break;
					
				case 2011:
					resId = R.drawable.bg_level_screen_anim;
					view.setImageLevel(powerMode.getScreenTimeoutLevel());
					break;
					
				default:
					break;
			}
			
			view.setImageResource(resId);
			Drawable drawable = view.getDrawable();
			
			if(drawable != null){
				// The current frame must be a BitmapDrawable or this cast throws; a mutable
				// ARGB_8888 copy is what goes into the RemoteViews.
				Bitmap b = ((BitmapDrawable) (drawable.getCurrent())).getBitmap(); 
				Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
				updateViews.setImageViewBitmap(WidgetSwitcherSeven.slotViewIds[i], bitmap);
			}
			// The click intent is bound even when no icon could be resolved for the slot.
			updateViews.setOnClickPendingIntent(WidgetSwitcherSeven.slotViewIds[i] , createClickIntent(context, widgetType));
		}
		updateViews.setOnClickPendingIntent(R.id.config_btn, createConfigIntent(context, appWidgetId));
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Pushes the whole layout, replacing whatever this widget showed before.
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	}
	
	/**
	 * Entry point for the observers: it redraws only the given widget, recording the type in
	 * buttonId.
	 */
	@Override
	public void update(Context context, int appWidgetId,int  widgetType) {
		action = "net.ixtano.himanager.widget.action.click";
		buttonId = widgetType;
		
		updateWidget(context, appWidgetId, false);
	}
	
	/**
	 * For each deleted id, removes its stored preferences and unregisters its observers through
	 * the base class helpers.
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

	/**
	 * A click goes to onButtonClick first and then, like every action except deletion, triggers a
	 * redraw of all instances of this provider.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		buttonId = intent.getIntExtra("button_id", 0);
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		
		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		
		if (action.equals("net.ixtano.himanager.widget.action.click")) {
			onButtonClick(context, intent);
		} 
		
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
			 onDeleted(context, new int[]{appWidgetId});
		} else {
			// Only instances bound to this provider class are listed; with none present nothing is
			// redrawn.
			int[] appIds = awm.getAppWidgetIds(new ComponentName(context, getClass()));
			if (appIds != null && appIds.length > 0) {
				onUpdate(context, awm, appIds);
			}
		}
	}

	/**
	 * For each id the widget is drawn first, then observers are registered for every type in its
	 * stored config.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		LogUtil.info("HiManagerWidgets", "onUpdate");
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appid = appWidgetIds[i];
			// update the UI
			updateWidget(context, appid, false);
			
			SevenWidgetConfig config =  WidgetSwitcherSevenConfig.loadConfig(context, appid);
			
			// The raw list holds the Integer values SevenWidgetConfig parsed from the stored
			// string.
			for(Integer widgetType : (List<Integer>) config.widgetTypes){
				registerObservers(context, appid, widgetType.intValue());
			}
		}
	}
}
