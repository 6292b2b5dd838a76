/*
 * Runs on the primary handler after IconLoadTask has cached an icon, and sets that cached drawable
 * as the background of the holder's icon view.
 */
package net.ixtano.himanager.net;

import android.graphics.drawable.Drawable;

import java.util.Map;

class IconApplyTask implements Runnable
{
	final IconLoadTask task;
	private final ViewHolder holder;
	private final Map icons;
	private final AppNetStat appInfo;

	IconApplyTask( IconLoadTask inTask, ViewHolder inHolder, Map inIcons, AppNetStat inAppInfo )
	{
		task = inTask;
		holder = inHolder;
		icons = inIcons;
		appInfo = inAppInfo;
	}

	public void run()
	{
		holder.icon.setBackgroundDrawable((Drawable) icons.get(appInfo.pkgName));
	}
}
