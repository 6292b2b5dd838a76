/*
 * Lists SMS and MMS conversations for cleaning, with a type spinner, a period spinner, a
 * select-all checkbox and a delete button, and opens one conversation's messages when a row is
 * tapped. onActivityCreated looks its views up in the host activity, installs the adapter and
 * listeners, and registers one content observer on both the SMS and MMS URIs. A scan starts when
 * either spinner reports a selection while `loaded` is false. The scan and delete tasks are kept
 * in fields so that onDestroy can cancel them after it unregisters the observer. Helper classes
 * such as ConversationLoadTask and ConversationCheckListener receive this fragment, and its fields
 * are package-private so those helpers can reach them.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.BeanMMS;
import net.ixtano.himanager.cleaner.BeanSMS;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetLoading;

public class FmCleanerConversation extends FmListBase implements
	AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{
	HiManagerApplication app;
	ConversationAdapter conversationAdapter;
	SelectButton selectButton;
	TextView emptyView;
	TextView summaryView;
	Spinner typeSpinner;
	Spinner periodSpinner;
	WidgetLoading loadingView;
	String[] spinnerValues;
	ConversationLoadTask scanTask;
	DeleteConversationTask deleteTask;
	boolean loaded;
	boolean pendingLoad;
	
	/**
	 * A single observer instance is registered for both URIs, so unregistering this one object in
	 * onDestroy removes both registrations.
	 */
	ContentObserver dataObserver = new ConversationObserver(this, null);

	SparseBooleanArray checkedItems = new SparseBooleanArray();
	
	/**
	 * Each call builds a new task and overwrites scanTask, so cancelTasks can only reach the most
	 * recent scan and not any older one still running.
	 */
	void startScan() {
		scanTask = new ConversationLoadTask(FmCleanerConversation.this);
		scanTask.execute();
	}
	
	/**
	 * The null checks cover the case where no scan or delete was ever started; cancel(true) also
	 * interrupts a task that is already running.
	 */
	void cancelTasks() {
		if (scanTask != null)
			scanTask.cancel(true);
		if (deleteTask != null)
			deleteTask.cancel(true);
	}
	
	/**
	 * With notifyForDescendants false, the observer fires for changes reported on these exact URIs
	 * or their ancestors, not on URIs of individual messages below them.
	 */
	void registerObservers() {
		//监听短信数据变化
		app.getContentResolver().registerContentObserver(BeanSMS.SMS_URI, false, dataObserver);
		app.getContentResolver().registerContentObserver(BeanMMS.MMS_URI, false, dataObserver);
	}
	
	/**
	 * The title stored under "extra_title_data" is read again later as the delete listener's title
	 * and as the back title handed to FmCleanerSms.
	 */
	public static FmCleanerConversation newInstance(Context ctx) {
		Bundle args = new Bundle();
		args.putString("extra_title_data", ctx.getString(R.string.cleaner_conversation));
        FmCleanerConversation fm = new FmCleanerConversation();
        fm.setArguments(args);
        return fm;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String title = (String) getArguments().get("extra_title_data");

		app = (HiManagerApplication) getActivity().getApplicationContext();
		spinnerValues = getResources().getStringArray(R.array.cleaner_conversation_type_values);
		// The views are found through the activity rather than this fragment's root; the layout
		// inflated in onCreateView is already attached by the time onActivityCreated runs.
		summaryView = (TextView) getActivity().findViewById(android.R.id.text1);
		emptyView = (TextView) getActivity().findViewById(android.R.id.empty);
		loadingView = (WidgetLoading) getActivity().findViewById(android.R.id.progress);
		conversationAdapter = new ConversationAdapter(this, getActivity().getApplicationContext());
		setListAdapter(conversationAdapter);
		getListView().setOnItemClickListener(this);

		selectButton = (SelectButton) getActivity().findViewById(android.R.id.button1); 
		selectButton.getCheckBox().setOnCheckedChangeListener(
				new ConversationCheckListener(FmCleanerConversation.this)); 
		selectButton.setSelectButtonOnClickListener(
				new ConversationDeleteClickListener(this, title));
		typeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_all_conversation);
		periodSpinner = (Spinner) getActivity().findViewById(R.id.spinner_month);
		
		ArrayAdapter<CharSequence> aa = ArrayAdapter.createFromResource(getActivity(),
				R.array.cleaner_conversation_type_descs, android.R.layout.simple_spinner_item);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(aa);
		// Both spinners share this listener, so a selection on either one can trigger the first
		// scan.
		typeSpinner.setOnItemSelectedListener(this);
		
		ArrayAdapter<CharSequence> aaMonth = ArrayAdapter.createFromResource(getActivity(),
				R.array.cleaner_conversation_month_values, android.R.layout.simple_spinner_item);
		aaMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(aaMonth);
		periodSpinner.setOnItemSelectedListener(this);
		// Registration happens once per activity creation, and the matching unregister is in
		// onDestroy.
		registerObservers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.cleaner_conversation, null);
	}


	@Override
	public void onDestroy() {
		getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(dataObserver);
		cancelTasks();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This relies on the adapter having tagged each row view with a ConversationViewHolder,
		// and that holder's checkbox with the row's BeanConversation; an untagged view would fail
		// here.
		ConversationViewHolder h = (ConversationViewHolder) view.getTag();
		BeanConversation conversation = (BeanConversation) h.checkBox.getTag();
		
		FmCleanerSms fm = FmCleanerSms.newInstance(
				(String) getArguments().get("extra_title_data"), conversation);
		// The message list replaces the fragment in this fragment's own container id.
		AppUtils.replaceFragment(getActivity(), getId(), fm, true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		LogUtil.debug(this, "onItemSelected");
		// Once `loaded` is true, later spinner changes do not start another scan from here.
		if (!loaded) startScan();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
