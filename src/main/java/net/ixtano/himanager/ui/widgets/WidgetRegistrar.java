/*
 * Registers and unregisters observers for each placed instance of the WidgetSwitcherSingle and
 * WidgetSwitcherSeven widget providers, using AppWidgetManager to find the ids currently on the
 * home screen. Registration first loads each instance's saved settings: a single widget gets one
 * observer for its stored type, while a seven widget gets one observer per entry in its type list.
 * Unregistration needs only the id. A new provider object is created for every call.
 */
package net.ixtano.himanager.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import net.ixtano.common.util.LogUtil;

public class WidgetRegistrar {
	public static void registerAllWidgets(Context context){
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		//get the appWidgetIds
		ComponentName thisWidget1 = new ComponentName(context,WidgetSwitcherSingle.class);
		ComponentName thisWidget2 = new ComponentName(context,WidgetSwitcherSeven.class);

		// getAppWidgetIds gives an empty array when no instance of a provider is placed, so the
		// matching loop below then does nothing.
		int[] widgetIds1 = appWidgetManager.getAppWidgetIds(thisWidget1);
		int[] widgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget2);
		//registerAllWidgets single widget observer
		for(int widgetId : widgetIds1)
		{
			WidgetTypeSetting widgetTypeSetting= WidgetSwitcherConfig.loadSetting(context, widgetId);
			new WidgetSwitcherSingle().registerObservers(context,widgetId,widgetTypeSetting.widgetType);
			LogUtil.debug("HiManagerWidgets", "registerAllWidgetsObserver single widgetId" + widgetId + "widgetType:" + widgetTypeSetting.widgetType);
		}
		//registerAllWidgets seven widgets observer
		for(int widgetId : widgetIds2)
		{
			SevenWidgetConfig setting = WidgetSwitcherSevenConfig.loadConfig(context, widgetId);
			// widgetTypes is cast to List<Integer> before iterating. With three stored types, for
			// example, registerObservers runs three times for the same widgetId, once per type. An
			// empty list registers nothing for that widget.
			for (int widgetType : (List<Integer>) setting.widgetTypes) {
				new WidgetSwitcherSeven().registerObservers(context,widgetId,widgetType);
				LogUtil.debug("HiManagerWidgets", "registerAllWidgetsObserver seven widgetId" + widgetId + "widgetType :" + widgetType);
			}
		}
	}
	
	public static void unregisterAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		//get the appWidgetIds
		ComponentName thisWidget1 = new ComponentName(context,WidgetSwitcherSingle.class);
		ComponentName thisWidget2 = new ComponentName(context,WidgetSwitcherSeven.class);

		int[] widgetIds1 = appWidgetManager.getAppWidgetIds(thisWidget1);
		int[] widgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget2);
		//unregister all widget observers
		for(int widgetId : widgetIds1)
		{
			// Unregistering takes only the id. A seven widget with several registered types
			// therefore gets one unregister call per instance, not one per type.
			new WidgetSwitcherSingle().unregisterObservers(widgetId);
			LogUtil.debug("HiManagerWidgets", "unRegisterAllWidgetsObserver widgetId::" + widgetId);
		}
		for(int widgetId : widgetIds2)
		{
			new WidgetSwitcherSeven().unregisterObservers(widgetId);
			LogUtil.debug("HiManagerWidgets", "unRegisterAllWidgetsObserver widgetId::" + widgetId);
		}
	}
}
