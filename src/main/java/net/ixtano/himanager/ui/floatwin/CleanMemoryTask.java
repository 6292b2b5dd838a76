/*
 * Runs a memory clean for the floating pop-up window and shows the result in its view.
 * onPreExecute zeroes the counters and sets the activity's ready flag. The background step reads
 * the first parameter as an AppListListener request; for a KILL action it pauses the memory
 * indicator, records the list size and kills processes. onPostExecute builds the summary, empties
 * the list, resumes the indicator and arranges for the activity to close after the indicator
 * animation ends.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;

import java.text.MessageFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.WakefulAsyncTask;
import net.ixtano.himanager.taskclean.AppListListener;
import net.ixtano.himanager.taskclean.CleanAction;
import net.ixtano.himanager.taskclean.CleanState;
import net.ixtano.himanager.taskclean.IndicatorType;

class CleanMemoryTask extends WakefulAsyncTask {

	final ActFloatWindowPop activity;

	/**
	 * Set in the background step; onPostExecute and onProgressUpdate read it, so they depend on
	 * cleanMemory having run first.
	 */
	AppListListener request;
	/**
	 * Reset to zero in onPreExecute; its line is added to the summary only when it is above zero.
	 */
	int cachedCount;
	int processCount;
	long freedBytes;

	protected CleanMemoryTask(ActFloatWindowPop act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	protected Object runInBackground(Object... params) {
		return cleanMemory(params);
	}

	/**
	 * Returns freedBytes, which stays at the zero set in onPreExecute when the action is not KILL.
	 */
	protected Long cleanMemory(Object... params) {
		request = (AppListListener) params[0];

		if (request.action == CleanAction.KILL) {

			publishProgress(CleanState.BEGIN_CLEAN);

			// Memory indicator updates are switched off while processes are killed and switched
			// back on in onPostExecute.
			activity.powerSettings.setTaskEnabled(IndicatorType.MEM_INDICATOR,
					false, true);

			// The reported process count is the list size before cleaning, not a number returned
			// by the cleaner.
			processCount = request.adapter.getCount();

			freedBytes = TaskAutoCleaner.getInstance(
					activity.getApplicationContext()).cleanProcesses(false);
		}
		return freedBytes;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Non-KILL requests get no message, no list clearing and no finish callback.
		if (request.action == CleanAction.KILL) {
			StringBuilder msgBuilder = new StringBuilder();
			msgBuilder.append(activity.getString(
					R.string.msg_cleaned_process_top, processCount));

			if (cachedCount > 0) {
				msgBuilder.append(activity.getString(R.string.msg_cached_apps,
						cachedCount));
			}

			msgBuilder.append(activity.getString(R.string.msg_mem_saved,
					FormatUtils.formatSizeDecimal(freedBytes)));

			// The joined resource strings act as a MessageFormat pattern, so any {0}, {1} or {2}
			// left in them becomes the process count, the formatted freed size and the cached
			// count, in that order.
			String msg = MessageFormat.format(msgBuilder.toString(),
					processCount, FormatUtils.formatSizeDecimal(freedBytes),
					cachedCount);

			// The list is emptied before the view switches to the CLEANED state.
			request.adapter.clear();

			activity.updateView(CleanState.CLEANED, request.rootView, msg);
			activity.powerSettings.setTaskEnabled(IndicatorType.MEM_INDICATOR,
					true, true);
			// Closing waits for the indicator's animation-end callback, so the CLEANED state stays
			// visible until the animation finishes.
			activity.taskIndicator
					.setOnAnimationEndListener(new AnimationEndRelay(this));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		cachedCount = 0;
		processCount = 0;
		freedBytes = 0;

		// Setting ready stops PopMessageHandler from reloading the memory list while the clean
		// runs.
		activity.ready = true;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		String message = "";
		// The second progress value is an optional message; BEGIN_CLEAN is published alone, so the
		// message stays empty.
		if (values.length > 1) {
			message = (String) values[1];
		}
		activity.updateView((CleanState) values[0], request.rootView, message);
	}

}
