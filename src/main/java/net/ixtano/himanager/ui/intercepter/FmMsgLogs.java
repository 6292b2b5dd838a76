/*
 * Shows intercepted message logs with per-row selection and runs bulk actions on the selected
 * messages through MsgLogProcessTask. onActivityCreated registers a receiver for the log-change
 * broadcast and wires the report, select-all and action buttons. It also opens a managed cursor on
 * MessageLogStore for the SmsLogAdapter. Each action reads the adapter's selection, shows a toast
 * when it is empty, and otherwise starts a new task whose first argument is an action code: 2 for
 * the text1 button, 1 for text2 and 3 for report. Report additionally requires a network.
 * onDestroy cancels the latest task and unregisters the receiver.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.intercepter.SmsLogAdapter;
import net.ixtano.himanager.intercepter.SmsManager2;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmMsgLogs extends ListFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	MessageDialog progressDialog;

	MessageLogStore interceptLogManager;
	SmsManager2 trashManager;

	Cursor cursor;
	private SmsLogAdapter adapter;
	/**
	 * Holds only the most recently started task; earlier ones are no longer referenced, so
	 * onDestroy cancels just this one.
	 */
	private MsgLogProcessTask deleteTask;

	/**
	 * Created with the field. Registration in onActivityCreated and unregistration in onDestroy
	 * must stay paired.
	 */
	private MsgLogChangeReceiver changeReceiver = new MsgLogChangeReceiver(this);

	public static FmMsgLogs newInstance(String title) {
		FmMsgLogs fragment = new FmMsgLogs();

		Bundle bundle = new Bundle();
		bundle.putString("extra_title_data", title);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter(
				"action_msg_intercept_log_change");
		getActivity().registerReceiver(changeReceiver, intentFilter);

		getActivity().findViewById(R.id.btnReport).setOnClickListener(
				new MsgLogReportClickListener(this));

		SelectButton checkAll = (SelectButton) getActivity().findViewById(
				android.R.id.button2);
		checkAll.setSelectButtonOnClickListener(this);
		checkAll.getCheckBox().setOnCheckedChangeListener(this);

		progressDialog = new MessageDialog(getActivity());

		trashManager = new SmsManager2(getActivity().getApplicationContext());
		interceptLogManager = new MessageLogStore(getActivity()
				.getApplicationContext());

		cursor = interceptLogManager.getMessageLogs();
		getActivity().startManagingCursor(cursor);

		adapter = new SmsLogAdapter(getActivity(), cursor, true);
		getListView().setAdapter(adapter);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The select-all checkbox sets the selection of every row in the adapter at once.
		adapter.selectAll(isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case android.R.id.text1:

			ArrayList delMessages = adapter
					.getSelectedMessages();

			// A null or empty selection stops here with a toast, and no task is created.
			if (delMessages == null || delMessages.isEmpty()) {
				ToastUtils.showShortToast(getActivity().getApplicationContext(),
						getString(R.string.toast_nothing_selected));
				return;
			}

			deleteTask = new MsgLogProcessTask(this);
			// The integer code picks the task's operation; this button passes 2 together with the
			// selected messages.
			deleteTask.execute(Integer.valueOf(2),
					delMessages);

			break;

		case android.R.id.text2:

			ArrayList addMessages = adapter
					.getSelectedMessages();

			if (addMessages == null || addMessages.isEmpty()) {
				ToastUtils.showShortToast(getActivity().getApplicationContext(),
						getString(R.string.toast_nothing_selected));
				return;
			}

			deleteTask = new MsgLogProcessTask(this);
			deleteTask.execute(Integer.valueOf(1),
					addMessages);

			break;

		case R.id.btn_report_msg_logs:

			ArrayList reportMessages = adapter
					.getSelectedMessages();

			if (reportMessages == null || reportMessages.isEmpty()) {
				ToastUtils.showShortToast(getActivity().getApplicationContext(),
						getString(R.string.toast_nothing_selected));
				return;
			}

			// Reporting needs a network; without one only a toast is shown and no task starts.
			if (HttpTools.isNetworkAvailable(getActivity())) {
				deleteTask = new MsgLogProcessTask(this);
				deleteTask.execute(Integer.valueOf(3),
						reportMessages);
			} else {
				ToastUtils.showShortToast(getActivity(),
						getString(R.string.toast_network_unavailable));
			}
		default:
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_msg_logs, null);

		return view;
	}

	@Override
	public void onDestroy() {
		// Cancels with interruption; a task that has already finished is unaffected by the cancel.
		if (deleteTask != null) {
			deleteTask.cancel(true);
		}

		if (changeReceiver != null) {
			getActivity().unregisterReceiver(changeReceiver);
		}

		super.onDestroy();
	}

}
