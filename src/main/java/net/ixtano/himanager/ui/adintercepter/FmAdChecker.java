/*
 * Fragment listing the user apps for which the ad rules report ad components, with a select-all
 * box and a button that uninstalls the selected apps. On activity creation it registers a receiver
 * for a package-removed broadcast, builds the empty list and its adapter, and starts
 * LoadAdInfoTask, which appends entries as they arrive. PackageRemovedReceiver later removes
 * entries from the same list. onDestroy cancels both tasks and unregisters the receiver.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.AdPlatformManager;
import net.ixtano.himanager.adblock.AppEntry;
import net.ixtano.himanager.adblock.AppItemAdapter;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;

/**
 * Ad Checker List Fragment
 */
public class FmAdChecker extends FmListBase implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	AppItemAdapter adapter;

	/**
	 * Created with the fragment, but registered only in onActivityCreated and unregistered in
	 * onDestroy.
	 */
	private PackageRemovedReceiver receiver = new PackageRemovedReceiver(this);

	public static FmAdChecker newInstance(String title) {
		FmAdChecker f = new FmAdChecker();

		Bundle bundle = new Bundle();
		// The title goes into the arguments bundle under "extra_title_data", so it is kept when
		// the fragment is re-created.
		bundle.putString("extra_title_data", title);
		f.setArguments(bundle);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fm_ad_checker, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A custom action string, so the receiver gets only broadcasts sent with this exact
		// action.
		IntentFilter filter = new IntentFilter(
				"action_changelist_package_removed");
		getActivity().registerReceiver(receiver, filter);
		// These views are looked up on the activity, not in this fragment's layout, so the hosting
		// layout must contain the button1 and progress ids.
		SelectButton mSelectButton = (SelectButton) getActivity()
				.findViewById(android.R.id.button1);
		mSelectButton.setSelectButtonOnClickListener(this);
		mSelectButton.getCheckBox().setOnCheckedChangeListener(this);

		progressView = getActivity().findViewById(android.R.id.progress);

		// new one adrule
		adRules = new AdPlatformManager(getActivity().getApplicationContext());
		// init apps list data
		apps = new ArrayList<AppEntry>();

		// adRules, apps and the adapter must exist before the task starts, because the task reads
		// adRules and progressView and appends to apps.
		adapter = new AppItemAdapter(getActivity(), apps);
		// new one async task for load ads info
		loadTask = new LoadAdInfoTask(this);
		// execute async task for load ads info
		loadTask.execute();

		getListView().setAdapter(adapter);
	}

	// ad rules
	AdPlatformManager adRules;
	// progress bar
	View progressView;
	// apps list data
	ArrayList<AppEntry> apps;

	private LoadAdInfoTask loadTask;
	private RemoveAdInfoTask clearTask;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.selectAll(isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.text1:
			// Despite the name, these are package names; RemoveAdInfoTask passes each one to the
			// uninstall helper.
			ArrayList<String> itemUids = adapter.getSelectedItems();

			if (itemUids == null || itemUids.isEmpty()) {
				ToastUtils.showShortToast(getActivity()
						.getApplicationContext(),
						getString(R.string.toast_nothing_selected));
			} else {
				clearTask = new RemoveAdInfoTask(this);
				clearTask.execute(itemUids);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (clearTask != null) {
			clearTask.cancel(true);
		}
		// Balances the registration in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
