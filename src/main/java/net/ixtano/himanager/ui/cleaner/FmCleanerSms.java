/*
 * Lists the messages of one conversation, received as a serialized BeanConversation argument, with
 * a select-all checkbox and a delete button. onActivityCreated sets the title and wires the
 * adapter and listeners. Every onStart starts a new SmsLoadTask and registers one observer on the
 * SMS and MMS URIs. onDestroy unregisters that observer and cancels loading and deletion.
 */
package net.ixtano.himanager.ui.cleaner;

import android.database.ContentObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.BeanMMS;
import net.ixtano.himanager.cleaner.BeanSMS;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetLoading;

public class FmCleanerSms extends FmListBase {
	
	HiManagerApplication app;
	SmsAdapter messageAdapter;
	SelectButton selectButton;
	TextView emptyView;
	WidgetLoading loadingView;
	TextView headerView;
	SmsLoadTask loadTask;
	SmsDeleteTask deleteTask;
	
	/**
	 * One observer instance covers both URIs, so a single unregister in onDestroy removes both
	 * registrations.
	 */
	ContentObserver dataObserver = new SmsContentObserver(this, null);
	
	/**
	 * Called from onStart, so it runs again each time the fragment starts, while the unregister
	 * happens only in onDestroy.
	 */
	void registerObservers() {
		//监听短信数据变化
		app.getContentResolver().registerContentObserver(BeanSMS.SMS_URI, false, dataObserver);
		app.getContentResolver().registerContentObserver(BeanMMS.MMS_URI, false, dataObserver);
	}
	
	/**
	 * Each start creates a new task and overwrites loadTask, so cancelTasks reaches only the
	 * latest load.
	 */
	void startLoad() {
		loadTask = new SmsLoadTask(FmCleanerSms.this);
		loadTask.execute();
	}
	
	void cancelTasks() {
		if (loadTask != null)
			loadTask.cancel(true);
		if (deleteTask != null)
			deleteTask.cancel(true);
	}
	
	/**
	 * The conversation travels as a Serializable argument under "BeanConversation", and the back
	 * title travels under "extra_title_data".
	 */
	public static FmCleanerSms newInstance(String backName, BeanConversation item) {
		Bundle args = new Bundle();
		args.putString("extra_title_data", backName);
		args.putSerializable("BeanConversation", item);
		
        FmCleanerSms fm = new FmCleanerSms();
        fm.setArguments(args);
        return fm;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String title = (String) getArguments().get("extra_title_data");
		
        // The host activity's title becomes the title passed in by the caller.
        getBaseActivity().setTitleText(title);
		app = (HiManagerApplication) getActivity().getApplicationContext();
		loadingView = (WidgetLoading) getActivity().findViewById(
				android.R.id.progress);
		
		messageAdapter = new SmsAdapter(this, getActivity());
		setListAdapter(messageAdapter);
		headerView = (TextView) getActivity().findViewById(R.id.cleaner_header);
		emptyView = (TextView) getActivity().findViewById(android.R.id.empty);
		selectButton = (SelectButton) getActivity().findViewById(android.R.id.button1); 
		selectButton.getCheckBox().setOnCheckedChangeListener(
				new SmsSelectAllListener(this)); 
		selectButton.setSelectButtonOnClickListener(
				new SmsCleanClickListener(this, title));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.cleaner_sms, null);
	}

	@Override
	public void onDestroy() {
		// app is set in onActivityCreated, so the resolver used here is the same one the observer
		// was registered with.
		app.getContentResolver().unregisterContentObserver(dataObserver);
		cancelTasks();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Loading starts before the observer is registered.
		startLoad();
		registerObservers();
	}
}
