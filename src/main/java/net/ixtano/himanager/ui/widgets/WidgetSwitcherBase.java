/*
 * Shared base for the toggle-switch app widget providers, where each widget is tied to a button
 * type code (2000 to 2015). registerObservers builds WidgetUriObservers for the settings URIs a
 * type depends on, and for type 2004 adds a sync status listener. Both are kept in static
 * SparseArrays keyed by widget id, so they are shared by all provider instances, and
 * unregisterObservers releases them. onButtonClick maps a type code to a LogicPowerMode toggle, a
 * firewall toggle or the brightness activity. Subclasses implement update to redraw one widget.
 */
package net.ixtano.himanager.ui.widgets;

import android.appwidget.AppWidgetProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.provider.Settings;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.power.LogicPowerMode;

public abstract class WidgetSwitcherBase extends AppWidgetProvider {
	static {
		LogUtil.debug("static", "static exc");
	}

	/**
	 * Shared by all instances; built on the first getPowerMode call and reused afterwards.
	 */
	private static LogicPowerMode powerMode;

	// 按钮类型对应需要监听的action
	private static SparseArray actionsByButton;
	// key为widget id，值为该widget的监听器
	private static SparseArray observersByWidget = new SparseArray();
	// key为widget id，值为该widget的同步状态监听句柄
	private static SparseArray syncHandlesByWidget = new SparseArray();

	static { // 每种按钮需要监听的action
		// Each value is a List of broadcast action strings keyed by button type code; only 2000,
		// 2001, 2002, 2003, 2006, 2008 and 2014 get entries.
		actionsByButton = new SparseArray();
		List intentList = new ArrayList(); // wifi
		intentList.add("android.net.wifi.STATE_CHANGE");
		intentList.add("android.net.wifi.WIFI_STATE_CHANGED");
		actionsByButton.put(2000, intentList);

		// 数据连接
		intentList = new ArrayList();
		intentList.add("mobile_data_state_changed_action");
		actionsByButton.put(2001, intentList);

		// 蓝牙
		intentList = new ArrayList();
		intentList.add("android.bluetooth.adapter.action.STATE_CHANGED");
		actionsByButton.put(2002, intentList);

		// 飞行模式
		intentList = new ArrayList();
		intentList.add("android.intent.action.AIRPLANE_MODE");
		actionsByButton.put(2003, intentList);

		// 铃音
		intentList = new ArrayList();
		intentList.add("android.media.RINGER_MODE_CHANGED");
		actionsByButton.put(2006, intentList);

		// 铃音震动
		intentList = new ArrayList();
		intentList.add("android.media.VIBRATE_SETTING_CHANGED");
		actionsByButton.put(2008, intentList);

		// 流量控制
		intentList = new ArrayList();
		intentList.add("com.googlecode.droidwall.intent.action.STATUS_CHANGED");
		actionsByButton.put(2014, intentList);
	}

	/**
	 * Lazy init of the shared instance: only the first caller's context is used to build it, and
	 * later contexts are ignored.
	 */
	public LogicPowerMode getPowerMode(Context context) {
		if (powerMode == null) {
			powerMode = new LogicPowerMode(context);
		}

		return powerMode;
	}

	/**
	 * Updates the widget.
	 * 
	 * @param context
	 *            the context
	 * @param appWidgetId
	 *            appwidgetId
	 * @param widgetType
	 *            the widget type
	 */
	public abstract void update(Context context, int appWidgetId, int widgetType);

	/**
	 * Returns new, not yet registered observers, one per settings URI the type watches. Brightness
	 * (2005) gets value and mode, animation (2011) gets transition and window scales, 2007, 2009,
	 * 2010, 2012 and 2015 get one each, and every other type gets an empty list.
	 */
	private List createObservers(Context context, int appWidgetId,
			int widgetType) {
		List<WidgetUriObserver> observers = new ArrayList<WidgetUriObserver>(); // 每个widget图标创建对应的observer
		WidgetUriObserver observer;
		switch (widgetType) {
		case 2005: // 亮度
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("screen_brightness"),
					appWidgetId, widgetType);
			observers.add(observer);
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("screen_brightness_mode"),
					appWidgetId, widgetType);
			observers.add(observer);
			break;
		case 2007: // 媒体音量
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("volume_music"), appWidgetId,
					widgetType);
			observers.add(observer);
			break;
		case 2009: // 触感反馈
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("haptic_feedback_enabled"), appWidgetId,
					widgetType);
			observers.add(observer);
			break;
		case 2010: // 旋转
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("accelerometer_rotation"), appWidgetId,
					widgetType);
			observers.add(observer);
			break;
		case 2011: // 动画
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("transition_animation_scale"), appWidgetId,
					widgetType);
			observers.add(observer);

			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("window_animation_scale"),
					appWidgetId, widgetType);
			observers.add(observer);
			break;
		case 2012: // 屏幕超时
			observer = new WidgetUriObserver(this, context,
					Settings.System.getUriFor("screen_off_timeout"), appWidgetId,
					widgetType);
			observers.add(observer);
			break;
		case 2015: // GPS
			// GPS state comes from Settings.Secure, unlike the other URIs here, which come from
			// Settings.System.
			observer = new WidgetUriObserver(this, context,
					Settings.Secure.getUriFor("location_providers_allowed"),
					appWidgetId, widgetType);
			observers.add(observer);
			break;

		default:
			break;

		}

		return observers;

	}

	// 注销该widget关联的内容监听
	public void unregisterObservers(int appWidgetId) {

		// Unregisters each stored observer, then drops the entry; the removal also runs when
		// nothing was stored, so a second call only repeats the lookups.
		List<WidgetUriObserver> observers = (List<WidgetUriObserver>) observersByWidget
				.get(appWidgetId);
		if (observers != null && !observers.isEmpty()) {
			for (WidgetUriObserver observer : observers) {
				observer.unregister();
			}
		}
		observersByWidget.remove(appWidgetId);

		// The sync listener handle is stored per widget id, shared by all provider instances.
		Object syncHandle = syncHandlesByWidget.get(appWidgetId);
		if (syncHandle != null) {
			ContentResolver.removeStatusChangeListener(syncHandle);
			syncHandlesByWidget.remove(appWidgetId);
		}
	}

	/**
	 * Deletes the type:alpha setting that WidgetSwitcherConfig.saveSetting writes under prefix_
	 * plus the widget id.
	 */
	public void removePrefs(Context context, int appWidgetId) {

		PreferenceHelper prefs = new PreferenceHelper(context);
		prefs.remove("prefix_" + appWidgetId);
		LogUtil.debug(context, "prefix_" + appWidgetId + "removed");
	}

	public void registerObservers(Context context, int appWidgetId,
			int widgetType) {
		// Non-positive ids, such as AppWidgetManager.INVALID_APPWIDGET_ID (0), skip content
		// observers, but the sync listener step below still runs.
		if (appWidgetId > 0) {
			List<WidgetUriObserver> observers = (List<WidgetUriObserver>) observersByWidget
					.get(appWidgetId);
			if (observers == null) {
				observers = new ArrayList();
			}

			List newObservers = createObservers(context, appWidgetId,
					widgetType);
			// 已注册过相同uri的监听则不再注册
			for (WidgetUriObserver newObserver : (List<WidgetUriObserver>) newObservers) {
				for (WidgetUriObserver observer : observers) {
					if (observer.uri.equals(newObserver.uri)) {
						return;
					}
				}
			}

			// Existing observers are kept and the new ones appended, so one widget id can collect
			// observers for several types.
			observers.addAll(newObservers);
			for (WidgetUriObserver observer : (List<WidgetUriObserver>) newObservers) {
				observer.register();
			}

			observersByWidget.put(appWidgetId, observers);
			LogUtil.debug("HiManagerWidgets",
					"registerWidgetContentObserver appWidgetId"
							+ appWidgetId + "type:" + widgetType
							+ " observers total size:  "
							+ observers.size());
		}
		// One sync listener per widget id; a widget that already has one keeps it.
		if (widgetType == 2004 && syncHandlesByWidget.get(appWidgetId) == null) {
			SyncStatusObserver statusListener = new SyncStatusWidgetObserver(this, context,
					appWidgetId);
			// The returned handle is what removeStatusChangeListener needs later, so it is stored
			// per widget id for unregisterObservers.
			Object syncHandle = ContentResolver.addStatusChangeListener(
					ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS,
					statusListener);
			syncHandlesByWidget.put(appWidgetId, syncHandle);
		}

	}

	// 处理widget按钮点击
	public void onButtonClick(Context context, Intent intent) {
		// A missing button_id gives -1, which matches no case, so the click does nothing.
		int widgetType = intent.getIntExtra("button_id", -1);

		LogicPowerMode powerMode = getPowerMode(context);
		Intent i;
		switch (widgetType) {
		case 2000: // wifi
			powerMode.toggleWifi();
			break;
		case 2001: // 数据连接
			powerMode.toggleMobileData();
			break;
		case 2002: // 蓝牙
			powerMode.toggleBluetooth();
			break;
		case 2003: // 飞行模式
			powerMode.toggleAirplane();
			break;
		case 2004: // 同步
			powerMode.toggleAutoSync();
			break;
		case 2005: // 亮度
			// Brightness is changed by FmActAdjustBrightness rather than here;
			// FLAG_ACTIVITY_NEW_TASK is needed because the receiving context may not be an
			// Activity.
			i = new Intent(context, FmActAdjustBrightness.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 2006: // 铃音
			powerMode.toggleRingerNormal();
			break;
		case 2007: // 媒体音量
			powerMode.toggleMediaMute();
			break;
		case 2008: // 震动
			powerMode.toggleVibrate();
			break;
		case 2009: // 触感反馈
			powerMode.toggleHaptic();
			break;
		case 2010: // 旋转
			powerMode.toggleAutoRotate();
			break;
		case 2011: // 动画
			powerMode.cycleAnimation();
			break;
		case 2012: // 屏幕超时
			powerMode.cycleScreenTimeout();
			break;
		case 2014: // 流量控制
			FirewallHelper.toggleFirewall(context, null);
			break;
		case 2015: // GPS
			powerMode.toggleGps();
			break;

		default:
			break;

		}
	}

}
