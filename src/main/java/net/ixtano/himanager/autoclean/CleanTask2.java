/*
 * Kills one app's process off the UI thread, then back on the UI thread drops that app from the
 * adapter's list and can toast how much memory was freed. The raw AsyncTask overrides at the end
 * only cast their arguments and hand off to the typed helper methods.
 */
package net.ixtano.himanager.autoclean;

import android.os.AsyncTask;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ToastUtils;

class CleanTask2
extends AsyncTask
{
	final ProcessListAdapter adapter;

	CleanTask2(ProcessListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
	
	protected AppInfo cleanInBackground(AppInfo[] items)
	{
		// Only the first element is used; both listeners pass a one-element array.
		AppInfo info = items[0];
		ComponentSwitcher.killProcess(adapter.context, info.packageName, info.enabled);
		return info;
	}

	protected void finishClean(AppInfo info)
	{
		super.onPostExecute(info);
		adapter.removeItem(info);
		// reportSize is read from the shared adapter when the task finishes, so it holds whatever
		// the most recent row listener set.
		if (adapter.reportSize)
		{
			// A toast appears only when a positive size is known; a zero or negative size stays
			// silent.
			if (info != null)
				if (info.memorySize > 0L)
					ToastUtils.showShortToast(adapter.context.getApplicationContext(), new StringBuilder(String.valueOf(adapter.context.getString(R.string.memory_freed_prefix))).append(FormatUtils.formatSize(info.memorySize)).toString());
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.cleanInBackground(((AppInfo[])params));
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.finishClean(((AppInfo)result));
	}
}
