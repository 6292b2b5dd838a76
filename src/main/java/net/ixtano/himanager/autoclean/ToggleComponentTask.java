/*
 * Background task that enables or disables an app's components, or the whole app, through
 * ComponentSwitcher, then reports how many changes did not take. onPreExecute registers a
 * ProgressItem in the adapter's progressList, and doInBackground runs computeToggles. Progress
 * values reach applyProgress on the UI thread. onPostExecute hands the per-component results to
 * applyResults, which removes the item and shows a toast. The task must be started with execute so
 * that onPreExecute creates the ProgressItem before any progress arrives.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class ToggleComponentTask extends AsyncTask<Void, Integer, List<Boolean>> {
	private List<String> components;
	private String packageName;
	private boolean enable;
	private ProgressItem progress;

	final AutoStartListAdapter adapter;
	
	public ToggleComponentTask(AutoStartListAdapter autoStartListAdapter, String packageName,
			List<String> components, boolean enable) {
		this.adapter = autoStartListAdapter;
		this.packageName = packageName;
		this.components = components;
		this.enable = enable;
	}
	
	/**
	 * Returns a single false when root is unavailable, so applyResults counts a failure and
	 * shows the failure toast.
	 */
	protected List<Boolean> computeToggles(Void... params) {
		//do the work
		List<Boolean> result = new ArrayList<Boolean>();
		if (!RootShell.getInstance(adapter.context).isRootAvailable()) {
			result.add(false);
			return result;
		}
		// A null or empty list means the whole package. An empty component name is passed to
		// ComponentSwitcher, and the application's enabled setting is read back instead of a
		// component's.
		if (components == null || components.isEmpty()) {
			publishProgress(50);
			ComponentSwitcher.setComponentEnabled(adapter.context, packageName, "", enable);
			publishProgress(100);
			int state = adapter.packageManager.getApplicationEnabledSetting(packageName);
			// A result is true when the state read back matches the request. Enabling succeeds on
			// any state other than COMPONENT_ENABLED_STATE_DISABLED; disabling succeeds only on
			// that exact state.
			if (enable)
				result.add(state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			else
				result.add(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		} else {
			publishProgress(0);
			int total = components.size();
			// A single component reports progress 0, 50 and 100.
			if (total == 1) {
				publishProgress(50);
				ComponentSwitcher.setComponentEnabled(adapter.context, packageName, components.get(0), enable);
				int state = adapter.packageManager.getComponentEnabledSetting(new ComponentName(packageName, components.get(0)));
				publishProgress(100);
				if (enable)
					result.add(state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
				else
					result.add(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
			} else {
				for (int i = 0; i < total; i++) {
					ComponentSwitcher.setComponentEnabled(adapter.context, packageName, components.get(i), enable);
					int state = adapter.packageManager.getComponentEnabledSetting(new ComponentName(packageName, components.get(i)));
					//update progress
					publishProgress(i * 100 / total);
					if (enable)
						result.add(state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
					else
						result.add(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
				}
			}
		}
		return result;
	}

	protected void applyResults(List<Boolean> results) {
		// The item added in onPreExecute is removed before the failures are counted.
		adapter.progressList.remove(progress);
		int failedCount = 0;
		for (int i = 0; i < results.size(); i++) {
			if (!results.get(i)) {
				failedCount++;
			}
		}
		if (failedCount > 0) {
			// The toast puts the failure count in front of the message: 2 false entries out of 5
			// gives "2" followed by the failure text. The single false returned without root gives
			// 1.
			ToastUtils.showToast(adapter.context, failedCount + adapter.context.getString(R.string.failed_disable_autostart));
		} else {
			ToastUtils.showShortToast(adapter.context, adapter.context.getString(R.string.success_disable_autostart));
		}
		adapter.notifyDataSetChanged();
		// Calls only the base implementation, not this class's onPostExecute, so applyResults does
		// not call itself again.
		super.onPostExecute(results);
	}

	protected void applyProgress(Integer... values) {
		super.onProgressUpdate(values);
		// Updates stop once the task is cancelled. progress is the ProgressItem set in
		// onPreExecute, which AsyncTask runs on the UI thread before doInBackground.
		if (!isCancelled()) {
			int n = values[0];
			progress.progress = n;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected List<Boolean> doInBackground(Void... params) {
		return computeToggles(params);
	}

	@Override
	protected void onPostExecute(List<Boolean> result) {
		applyResults(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Registers the item at progress 0, so the adapter holds it before any update arrives.
		progress = new ProgressItem(adapter);
		progress.packageName = packageName;
		progress.enabled = enable;
		progress.progress = 0;
		adapter.progressList.add(progress);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		applyProgress(values);
	}
}
