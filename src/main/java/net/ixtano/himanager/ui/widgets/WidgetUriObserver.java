/*
 * Watches one content URI, descendants included, for one widget and, on any change, asks its
 * switcher to update that widget with its type. register and unregister both go through the
 * application context's resolver, so the pair refers to the same registration.
 */
package net.ixtano.himanager.ui.widgets;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import net.ixtano.common.util.LogUtil;

public class WidgetUriObserver extends ContentObserver {
	
	final WidgetSwitcherBase switcher;
	
	Uri uri;
	Context context;
	int appWidgetId;
	int widgetType;
	
	public WidgetUriObserver(WidgetSwitcherBase widgetSwitcherBase, Context context, Uri uri, int appWidgetId, int widgetType) {
		// Without a handler, onChange is called directly on the thread that delivers the
		// notification.
		super(null);
		this.switcher = widgetSwitcherBase;
		this.uri = uri;
		this.context = context;
		this.appWidgetId = appWidgetId;
		this.widgetType = widgetType;
	}
	
	public void register() {
		LogUtil.debug("HiManagerWidgets", "registerObserver  mAppWidgetId " + appWidgetId + "uri:" + uri);
		context.getApplicationContext().getContentResolver()
			.registerContentObserver(uri, true, this);
	}
	
	public void unregister() {
		LogUtil.debug("HiManagerWidgets", "unRegisterObserver  mAppWidgetId " + appWidgetId + "uri:" + uri);
		context.getApplicationContext().getContentResolver()
			.unregisterContentObserver(this);
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		LogUtil.debug("HiManagerWidgets", "WidgetContentObserver onChange" + appWidgetId + "uri:" + uri);
		switcher.update(context, appWidgetId,widgetType);
	}
}
