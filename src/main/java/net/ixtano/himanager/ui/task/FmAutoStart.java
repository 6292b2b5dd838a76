/*
 * Auto-start page: on creation it checks root once, builds an expandable list over a group list
 * and starts an AppListScanner whose listener receives this fragment. The one-key apply and
 * restore buttons work only with root; each gathers the items of the adapter's groups and asks for
 * confirmation before its listener goes on. scheduleRefresh posts a delayed poll, and onDestroy
 * cancels the scanner, the tasks and the adapter's load.
 */
package net.ixtano.himanager.ui.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppComparator;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppListScanner;
import net.ixtano.himanager.autoclean.AutoStartListAdapter;
import net.ixtano.himanager.autoclean.ReceiverDisableTask;
import net.ixtano.himanager.autoclean.CleanServicesTask;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmAutoStart extends FmListBase implements View.OnClickListener {

	AutoStartListAdapter adapter;
	private ExpandableListView listView;
	private boolean hasPermission;
	View emptyView;
	/** Posted on the application's background handler after a delay */
	Runnable refreshTask;
	
	private DialogHelper progressDialog;
	private AppListScanner scanTask;
	MessageDialog loadingDialog;
	CleanServicesTask optimizeTask;
	ReceiverDisableTask restoreTask;

	/**
	 * The same list object is handed to the adapter's constructor, and sortGroups sorts the items
	 * inside these groups.
	 */
	List groups = new ArrayList();
	List childList = new ArrayList();
	List selectedList = new ArrayList();

	/**
	 * Reset to 0 whenever scheduleRefresh posts a new poll.
	 */
	int pendingCount = 0;

	Handler handler = new AutoStartRefreshHandler(this);

	public static FmAutoStart newInstance(String title) {
		FmAutoStart frag = new FmAutoStart();
		Bundle args = new Bundle();
		args.putString("extra_title_data", title);
		frag.setArguments(args);
		return frag;
	}
	
	/**
	 * Does nothing for a count of 0 or less. Otherwise a later call within 3000 ms replaces the
	 * waiting poll: calls with 2 and then 5, one second apart, leave a single poll for 5 at about
	 * 4 seconds after the first.
	 */
	void scheduleRefresh(int count) {
		if (count > 0) {
			this.pendingCount = 0;
			// Needs getActivity() to be non-null, so it is only valid while the fragment is
			// attached.
			HiManagerApplication app = (HiManagerApplication) this.getActivity()
					.getApplication();
			// Made anew on each call so the refresh uses this call's count.
			if (refreshTask != null) {
				app.getBackgroundHandler().getSecondaryHandler()
						.removeCallbacks(this.refreshTask);
			}
			refreshTask = new AutoStartPollRunnable(this, count, app);
			app.getBackgroundHandler().getSecondaryHandler()
					.postDelayed(this.refreshTask, 3000);
		}
	}

	/**
	 * Sorts only the items within each group, leaving the order of the groups themselves as it is;
	 * a comparator is built per group from the key and the application context.
	 */
	private void sortGroups(String key) {
		for (Object obj : groups) {
			AppGroup group = (AppGroup) obj;
			// Sort this group's children.
			Collections.sort(group.getItems(),
					new AppComparator(key, this.getActivity()
							.getApplicationContext()));
		}
	}

	/**
	 * Ignored before the adapter exists or for a null pattern; an empty pattern is still passed to
	 * the adapter's filter.
	 */
	public void filterGroups(CharSequence pattern) {
		if (adapter != null && pattern != null) {
			adapter.getFilter().filter(pattern);
		}
	}

	/**
	 * Needs the adapter, so it may only run after onActivityCreated.
	 */
	public void resortAndNotify(String key) {
		sortGroups(key);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.emptyView = this.getActivity().findViewById(
				R.id.empty_progress_container);
		this.getActivity().findViewById(R.id.button_a_key_apply)
				.setOnClickListener(this);
		this.getActivity().findViewById(R.id.button_a_key_restore)
				.setOnClickListener(this);
		
		TextView prompt = (TextView) this.getActivity().findViewById(R.id.text_prompt);
		// Root availability is read once here; it sets the prompt's visibility, the adapter's
		// permission flag and which branch the apply and restore buttons take.
		this.hasPermission = RootShell.getInstance(getActivity().getApplicationContext()).isRootAvailable();
		prompt.setVisibility(this.hasPermission ? View.GONE : View.VISIBLE);
		prompt.setText(this.getString(R.string.str_root_prompt_1) + this.getString(R.string.str_root_prompt_2) + this.getString(R.string.str_root_prompt_3) + this.getString(R.string.str_root_prompt_4));
		prompt.setOnClickListener(this);
		
		loadingDialog = new MessageDialog(this.getActivity());
		loadingDialog.setCancelable(true);
		
		this.listView = (ExpandableListView) this.getListView();
		
		this.adapter = new AutoStartListAdapter(this.getActivity(), groups,
				this.hasPermission, listView);
		
		this.progressDialog = new DialogHelper(this.getActivity());
		listView.setAdapter(adapter);
		
		this.scanTask = new AppListScanner(this.getActivity()
				.getApplicationContext(), false, new AutoStartLoadListener(this));
		
		// Loading starts as soon as the views are wired, and results arrive through
		// AutoStartLoadListener.
		this.scanTask.execute(new Void[0]);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
			case R.id.text_prompt :
				// Tapping the no-root prompt opens AutoStartDialog and runs its root check.
				AutoStartDialog dlg = new AutoStartDialog(this,
						this.getActivity(), false, false);
				dlg.checkRoot();
				break;
			case R.id.button_a_key_apply :
				if (hasPermission) {
					List children = new ArrayList();
					// Collects the items of all groups the adapter returns.
					for (AppGroup group : (List<AppGroup>) adapter.getGroups()) {
						children.addAll(group.getItems());
					}
					
					// The task is built before confirmation and kept in optimizeTask, where
					// onDestroy can cancel it; AutoStartConfirmListener is given only this
					// fragment.
					optimizeTask = new CleanServicesTask(this.getActivity()
							.getApplicationContext(), children,
							new AutoStartTaskListener(this));
					
					progressDialog
						.showOkCancelDialog(
								this.getString(R.string.str_label_tipsT),
								this.getString(R.string.str_confirm_akey_optimize),
								this.getString(R.string.str_label_continue_process),
								"key_pref_show_dialog_akey_optimize", false, true,
								new AutoStartConfirmListener(this));
				} else {
					ToastUtils
							.showShortToast(
									this.getActivity().getApplicationContext(),
									this.getString(R.string.str_root_prompt_1)
											+ this.getString(R.string.str_root_prompt_5));
					// Without root, a toast explains why and nothing else runs.
					return;
				}
				break;
			case R.id.button_a_key_restore :
				if (hasPermission) {
					List restArray = new ArrayList();
					for (AppGroup restGroup : (List<AppGroup>) adapter.getGroups()) {
						restArray.addAll(restGroup.getItems());
					}
					
					progressDialog
						.showOkCancelDialog(
								this.getString(R.string.str_label_tipsT),
								this.getString(R.string.str_confirm_akey_restore),
								this.getString(R.string.str_label_continue_process),
								"key_pref_show_dialog_akey_restore", false, true,
								new AutoStartStartListener(this, restArray));
				} else {
					ToastUtils
							.showShortToast(
									this.getActivity().getApplicationContext(),
									this.getString(R.string.str_root_prompt_1)
											+ this.getString(R.string.str_root_prompt_5));
					return;
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_auto_start_fragment, null);
	}

	@Override
	public void onDestroy() {
		// Each job that exists is cancelled with interruption allowed, then the adapter's own
		// loading is stopped before the fragment is torn down.
		if (this.scanTask != null) {
			this.scanTask.cancel(true);
		}
		if (optimizeTask != null) {
			optimizeTask.cancel(true);
		}
		if (restoreTask != null) {
			restoreTask.cancel(true);
		}
		
		adapter.cancelLoad();
		
		super.onDestroy();
	}
}
