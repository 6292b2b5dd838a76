/*
 * Process page: it loads processes with CleanScanTask into a list shown through an expandable
 * ProcessListAdapter, and passes the adapter's unlisted items to CleanTask on request. A receiver
 * registered for "action_wlist_changed" lets whitelist broadcasts reach this fragment while it
 * lives, and onDestroy cancels both tasks and unregisters that receiver.
 */
package net.ixtano.himanager.ui.task;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.CleanScanTask;
import net.ixtano.himanager.autoclean.CleanTask;
import net.ixtano.himanager.autoclean.ProcessListAdapter;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmProcess extends FmListBase implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
	ProcessListAdapter adapter;
	CheckBox selectAllBox;
	ExpandableListView listView;
	private PreferenceHelper prefs;
	View emptyView;
	MessageDialog loadingDialog;
	private CleanScanTask loadTask;
	CleanTask killTask;

	List processes = new ArrayList();
	private WlistChangeReceiver wlistReceiver = new WlistChangeReceiver(this);

	List selectedItems = new ArrayList();
	List pendingKills = new ArrayList();
	List pinnedItems = new ArrayList();
	List hiddenItems = new ArrayList();
	
	public static FmProcess newInstance(String title) {
		FmProcess frag = new FmProcess();
		Bundle args = new Bundle();
		args.putString("extra_title_data", title);
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		IntentFilter filter = new IntentFilter("action_wlist_changed");
		this.getActivity().registerReceiver(wlistReceiver, filter);
		
		prefs = new PreferenceHelper(this.getActivity().getApplicationContext());
		
		emptyView = this.getActivity().findViewById(R.id.process_empty_progress_container);
		
		SelectButton btn = (SelectButton) this.getActivity().findViewById(android.R.id.button1);
		selectAllBox = btn.getCheckBox();
		// The select button's checkbox and the button itself both report to onClick, which handles
		// the ids text1 and checkbox.
		selectAllBox.setOnClickListener(this);
		btn.setSelectButtonOnClickListener(this);

		listView = (ExpandableListView) this.getListView();
		listView.setOnGroupClickListener(this);
		// The Handler is bound to the main thread's looper, since lifecycle callbacks run there.
		adapter = new ProcessListAdapter(this.getActivity(), processes, new Handler());
		listView.setAdapter(adapter);
		
		loadingDialog = new MessageDialog(this.getActivity());
		loadingDialog.setOnCancelListener(new ProcessCancelListener(this));
		
		// The "key_pref_high_model" preference, false when unset, is passed to the scan task as
		// its first flag.
		boolean innerIgnoreSystem = prefs.getBoolean("key_pref_high_model", false);
		this.loadTask = new CleanScanTask(this.getActivity()
				.getApplicationContext(), innerIgnoreSystem, false, new ProcessListCallbackImpl(this));
		
		this.loadTask.execute(new Void[0]);
	}
	
    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	
    	switch (id) {
			case android.R.id.text1 :
				// Only the items the adapter reports as unlisted are handed to CleanTask; a null
				// or empty list shows the kill warning instead.
				ArrayList unlistedItems = adapter.getUnlistedItems();
				if (unlistedItems != null && !unlistedItems.isEmpty()) {
					killTask = new CleanTask(this.getActivity().getApplicationContext(), unlistedItems, new CleanCallbackImpl(this));
					killTask.execute();
				} else {
					ToastUtils.showShortToast(this.getActivity().getApplicationContext(), this.getString(R.string.kill_warning));
				}
				break;
			case android.R.id.checkbox :
				// Passes the checkbox's new checked state to the adapter's setAllWhitelisted.
				adapter.setAllWhitelisted(selectAllBox.isChecked());
				break;
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fm_process_fragment, null);
    }

    @Override
    public void onDestroy() {
	    if (this.loadTask != null) {
	    	this.loadTask.cancel(true);
	    }
	    
	    if (this.killTask != null) {
	    	this.killTask.cancel(true);
	    }
	    
	    if (this.wlistReceiver != null) {
	    	this.getActivity().unregisterReceiver(wlistReceiver);
	    }
	    
	    super.onDestroy();
    }

	@Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	   // Returning true marks the click as handled, so tapping a group header never expands or
	   // collapses it.
	   return true;
    }
}
