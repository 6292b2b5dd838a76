/*
 * Fragment listing logged notifications, grouped by the recorder's query, with select-all and
 * three action buttons. Each button hands the selected notifications to NotifyLogsTask together
 * with a mode number: 1 for text1, 2 for text2 and 3 for clear. Only mode 1 requires a network
 * connection. The latest task is kept in clearTask, so CancelTaskListener can cancel it when
 * progressDialog is cancelled, and onDestroy cancels it too. A receiver for
 * "action_notify_logs_change" stays registered from onActivityCreated until onDestroy.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.NotificationHistoryAdapter;
import net.ixtano.himanager.adblock.NotificationRecorder;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * Fragment listing the logged notifications.
 */
public class FmNotificationLogs extends FmListBase implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Holds the task from the latest button press; each press replaces it, so only the newest task
	 * can be cancelled from here.
	 */
	NotifyLogsTask clearTask;

	/**
	 * Cancelling this dialog cancels clearTask through CancelTaskListener.
	 */
	MessageDialog progressDialog;

	PreferenceHelper prefs;

	private NotificationHistoryAdapter adapter;

	Cursor cursor;

	NotificationRecorder logStore;

	private NotifyLogsReceiver receiver = new NotifyLogsReceiver(this);

	public static FmNotificationLogs newInstance(String title) {
		FmNotificationLogs f = new FmNotificationLogs();

		Bundle bundle = new Bundle();
		bundle.putString("extra_title_data", title);
		f.setArguments(bundle);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fm_notification_logs, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter(
				"action_notify_logs_change");
		getActivity().registerReceiver(receiver, filter);
		prefs = new PreferenceHelper(getActivity().getApplicationContext());
		SelectButton mSelectButton = (SelectButton) getActivity()
				.findViewById(android.R.id.button2);
		mSelectButton.setSelectButtonOnClickListener(this);
		mSelectButton.getCheckBox().setOnCheckedChangeListener(this);

		// new one MessageDialog for show logs
		progressDialog = new MessageDialog(getActivity());
		progressDialog.setOnCancelListener(new CancelTaskListener(this));

		logStore = new NotificationRecorder(getActivity()
				.getApplicationContext());
		// startManagingCursor ties the cursor to the activity's lifecycle, so the activity
		// deactivates it on stop and requeries it on restart.
		cursor = logStore.queryGroupedNotifications();
		getActivity().startManagingCursor(cursor);
		adapter = new NotificationHistoryAdapter(getActivity(), cursor, true,
				false);
		getListView().setAdapter(adapter);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.selectAll(isChecked);
	}

	@Override
	public void onClick(View v) {
		// A raw list type, because the list travels through execute's varargs next to an Integer
		// mode.
		ArrayList notifications;
		switch (v.getId()) {
		case android.R.id.text1: {
			notifications = adapter.getSelectedNotifications();
			if (notifications != null && !notifications.isEmpty()) {
				// Mode 1 is the only action that checks the network; without a connection it shows
				// a toast and starts no task.
				if (HttpTools.isNetworkAvailable(getActivity())) {
					clearTask = new NotifyLogsTask(this);
					clearTask.execute(notifications, Integer.valueOf(1));
				} else {
					ToastUtils.showShortToast(getActivity(),
							getString(R.string.toast_network_unavailable));
				}
			} else {
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			}
		}
			break;
		case android.R.id.text2: {
			notifications = adapter.getSelectedNotifications();
			if (notifications != null && !notifications.isEmpty()) {
				clearTask = new NotifyLogsTask(this);
				clearTask.execute(notifications, Integer.valueOf(2));
			} else {
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			}
		}
			break;
		case R.id.clear: {
			notifications = adapter.getSelectedNotifications();
			if (notifications != null && !notifications.isEmpty()) {
				clearTask = new NotifyLogsTask(this);
				clearTask.execute(notifications, Integer.valueOf(3));
			} else {
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			}
		}
		}
	}

	@Override
	public void onDestroy() {
		// clear receiver
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		// Cancelling interrupts a task that is still running; a finished task ignores it.
		if (clearTask != null) {
			clearTask.cancel(true);
		}
		super.onDestroy();
	}
}
