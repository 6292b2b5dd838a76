/*
 * Fragment that lists the folders and files under one directory for storage analysis, and shows
 * the totals of all mounted volumes above the list. FileListLoader builds the list, and
 * FolderAdapter shows it together with the analysis results kept in the shared
 * FmActFileAnalysis.folderMap. The FileAnalysisListener callbacks show a progress dialog while a
 * scan runs; when it finishes they rebuild folderMap and make the loader reload. A local broadcast
 * receiver is registered from onAttach to onDetach. Opening a folder pushes a new instance of this
 * fragment for that folder, and deletion goes through confirmDelete's dialog.
 */
package net.ixtano.himanager.ui.cleaner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.fileanalysis.FileAnalysisListener;
import net.ixtano.himanager.cleaner.fileanalysis.FileAnalysisService;
import net.ixtano.himanager.cleaner.fileanalysis.FileListLoader;
import net.ixtano.himanager.cleaner.fileanalysis.FolderAdapter;
import net.ixtano.himanager.cleaner.fileanalysis.FolderItem;
import net.ixtano.himanager.cleaner.fileanalysis.FolderViewHolder;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.MountEntry;
import net.ixtano.himanager.common.SpaceType;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.StorageUtil;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmListBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.WidgetLoading;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmActFileAnalysis$FmFileAnalysis extends FmListBase implements
		LoaderManager.LoaderCallbacks, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, FileAnalysisListener {
	/**
	 * Created and registered in onAttach and unregistered in onDetach.
	 */
	private BroadcastReceiver receiver;

	/**
	 * The directory this instance lists: the extra_path argument when it is given, otherwise
	 * FileAnalysisService.getRootDir().
	 */
	private File rootDir;
	private TextView sizeText;
	private WidgetLoading loadingView;
	private SelectButton selectButton;
	private FolderAdapter folderAdapter;
	private MessageDialog progressDialog;
	/**
	 * Set in onCreateLoader and kept so that onAnalysisFinished can tell the current loader its
	 * content changed.
	 */
	private FileListLoader fileLoader;
	private LocalBroadcastManager broadcastManager;

	/**
	 * The directory is stored as a Serializable argument under extra_path, where initViews reads
	 * it back.
	 */
	public static FmActFileAnalysis$FmFileAnalysis newInstance(Context context,
			File file) {
		FmActFileAnalysis$FmFileAnalysis newInstance = new FmActFileAnalysis$FmFileAnalysis();
		Bundle args = new Bundle();
		args.putSerializable("extra_path", file);
		newInstance.setArguments(args);
		return newInstance;
	}

	/**
	 * Asks FileAnalysisService for a folder analysis of the given directory and a full analysis of
	 * external storage, both writing into the shared folderMap; id carries the total size passed
	 * in by onAnalysisFinished.
	 */
	private void rebuildFolderMaps(File file, long id) {
		LogUtil.debug(this, "reBuildMaps::" + file + "release " + id);
		FileAnalysisService.startFolderAnalysis(FmActFileAnalysis.folderMap, file, id, false);
		FileAnalysisService.startFullAnalysis(FmActFileAnalysis.folderMap, Environment.getExternalStorageDirectory(), file, id, false);
	}

	/**
	 * The message is formatted with the number of files, so three selected files fill the format
	 * with 3. The actual deletion is left to FolderDeleteConfirmListener, which receives this
	 * fragment and the same files.
	 */
	private void confirmDelete(final File... files) {
		DialogHelper dialogHelper = new DialogHelper(
				getActivity());
		dialogHelper.showConfirm(
				getString(R.string.common_dialog_title_confirm),
				getString(R.string.delete_confirm_msg_format, files.length),
				new FolderDeleteConfirmListener(this,
						files), getString(android.R.string.ok), true);
	}

	/**
	 * Listens on the app-local broadcast bus for the two folder-analysis-finished actions and
	 * passes them to AnalysisResultReceiver.
	 */
	private void registerReceiver() {
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("action_all_folder_analysis_finished");
		intentFilter
				.addAction("action_folder_analysis_finished");
		receiver = new AnalysisResultReceiver(this);
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	private void unregisterReceiver() {
		// The null check covers a detach that happens before any receiver was created.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	/**
	 * Views are looked up through the activity rather than this fragment's own view, so they have
	 * to be in the activity's view hierarchy when onActivityCreated runs.
	 */
	private void initViews() {
		loadingView = (WidgetLoading) getActivity().findViewById(
				android.R.id.progress);
		rootDir = FileAnalysisService.getRootDir();
		// The argument replaces the default root only when it is present, so the first fragment
		// and the ones pushed later share this code.
		if (getArguments() != null
				&& getArguments()
						.get("extra_path") != null) {
			rootDir = (File) getArguments()
					.get("extra_path");
		}
		sizeText = (TextView) getActivity().findViewById(
				R.id.storage_total_size);
		updateStorageSizes();
		selectButton = (SelectButton) getActivity().findViewById(
				android.R.id.button1);
		selectButton.setButton2OnClickListener(this);
		selectButton.getCheckBox().setOnCheckedChangeListener(this);

		folderAdapter = new FolderAdapter(getActivity());
		setListAdapter(folderAdapter);
	}

	/**
	 * Adds up total and available space over each entry from getMountEntries(false) and shows the
	 * two totals separated by a comma; with no entries, both show a formatted zero.
	 */
	private void updateStorageSizes() {
		long totalSize = 0;
		long availableSize = 0;
		StorageUtil storageUtil = StorageUtil
				.getVolumes(getActivity());
		List<MountEntry> entryList = storageUtil
				.getMountEntries(false);
		for (MountEntry entry : entryList) {
			File file = new File(entry.getPath());
			totalSize += StorageManager.getInstance().getSpace(
					SpaceType.TOTAL, file);
			availableSize += StorageManager.getInstance().getSpace(
					SpaceType.AVAILABLE, file);
		}
		sizeText.setText(getString(R.string.memory_space_total,
				FormatUtils.formatSize(totalSize)));
		sizeText.append(",");
		sizeText.append(getString(R.string.memory_space_avail,
				FormatUtils.formatSize(availableSize)));
	}

	/**
	 * Shows the loaded list with the current folderMap, hides the loading view and refreshes the
	 * storage totals, which can change after a delete or a scan.
	 */
	public void onFolderListLoaded(Loader arg0, List folderList) {
		LogUtil.debug(this, "onLoadFinished mFolderList size"
				+ FmActFileAnalysis.folderMap.size());
		folderAdapter.setFolders(folderList, FmActFileAnalysis.folderMap);
		loadingView.setVisibility(View.GONE);
		updateStorageSizes();
	}

	@Override
	public void onFolderAnalysisStart() {
		// isAdded keeps the callback from using getActivity or getString while the fragment is not
		// attached.
		if (isAdded()) {
			progressDialog = new MessageDialog(
					getActivity());
			progressDialog.setMessageText(getString(R.string.scan_msg));
			progressDialog.show();
		}
	}

	@Override
	public void onFolderScanned(File file) {
		// Uses the dialog created in onFolderAnalysisStart, so that callback has to come first.
		// The file being scanned is appended to the scan message.
		if (isAdded()) {
			progressDialog.setMessageText(getString(R.string.scan_msg)
					+ file);
		}
	}

	@Override
	public void onAnalysisFinished(long totalFileSize) {
		if (isAdded()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			ToastUtils
					.showShortToast(getActivity(), getString(R.string.result_msg));
			// folderMap is rebuilt for this fragment's directory, and the loader is told its
			// content changed, which leads to a reload and then onFolderListLoaded.
			rebuildFolderMaps(rootDir, totalFileSize);
			fileLoader.onContentChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews has to run before initLoader, because onCreateLoader uses loadingView and
		// rootDir, which initViews sets.
		initViews();
		getLoaderManager().initLoader(0, null, this);
		LogUtil.debug(this, "onActivityCreated id:" + this.hashCode());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registerReceiver();
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean isCheck) {
		// The header checkbox selects or clears every row at once.
		folderAdapter.selectAll(isCheck);
	}

	@Override
	public void onClick(View v) {
		// Only the delete button of the select bar is handled; when nothing is checked, a toast
		// appears instead of the confirmation dialog.
		switch (v.getId()) {
		case android.R.id.text2:
			ArrayList checkedFiles = folderAdapter.getCheckedFiles();
			if (checkedFiles.isEmpty()) {
				ToastUtils.showShortToast(getActivity(),
						R.string.delete_folder_no_selected);
			} else {
				confirmDelete((File[]) checkedFiles
						.toArray(new File[0]));
			}
			break;
		}
	}

	@Override
	public Loader onCreateLoader(int arg0, Bundle arg1) {
		// Each time the loader is created, the loading view is shown until onFolderListLoaded
		// hides it.
		loadingView.setVisibility(View.VISIBLE);
		fileLoader = new FileListLoader(getActivity(), rootDir);
		return fileLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_file_analysis, null);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregisterReceiver();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The holder comes from the row view's tag and the FolderItem from the holder's row view
		// tag, so every row must carry both tags.
		FolderViewHolder vh = (FolderViewHolder) v.getTag();
		FolderItem item = (FolderItem) vh.rowView.getTag();
		if (item.isFolder) {
			// the parent folder entry goes back one level
			if (".0003"
					.equalsIgnoreCase(item.key)) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				}
			} else {
				// A subfolder opens as a new instance of this fragment for item.file in the same
				// container.
				AppUtils.replaceFragment(getActivity(),
						R.id.file_analysis_container, newInstance(getActivity(),
								item.file), true);
			}
		} else {
			// Tapping a file rather than a folder asks to delete just that one file.
			confirmDelete(new File[] { item.file });
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object obj) {
		onFolderListLoaded(loader, (List) obj);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
