/*
 * Receives folder-analysis broadcasts and passes the finished result to the file-analysis screen.
 * For the all-folders action it reads the serialized map into the static
 * FmActFileAnalysis.folderMap and hands it to the list adapter. It then hides the progress bar and
 * shows a finished toast. The single-folder action is only logged.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.fileanalysis.FolderAdapter;
import net.ixtano.himanager.common.ToastUtils;

/*package*/class AnalysisResultReceiver extends BroadcastReceiver {
	final FmActFileAnalysis$FmFileAnalysis analysis;

	/*package*/AnalysisResultReceiver(FmActFileAnalysis$FmFileAnalysis fm) {
		analysis = fm;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_all_folder_analysis_finished")) {
			// The map is kept in a static field, so it lives beyond this receiver; the adapter and
			// the log line both read it back from there.
			FmActFileAnalysis.folderMap = (HashMap) intent
					.getSerializableExtra("result");
			FolderAdapter adapter = (FolderAdapter) analysis.getListAdapter();
			adapter.setFolderMap(FmActFileAnalysis.folderMap);
			analysis.getActivity().findViewById(R.id.afa_progress_bar)
					.setVisibility(View.GONE);
			ToastUtils.showShortToast(analysis.getActivity(), R.string.toast_analysis_finished);

			LogUtil.debug(analysis, "ACTION_ALL_FOLDER_ANALYSIS_FINISHED size:"
					+ FmActFileAnalysis.folderMap.size());

		} else if (intent.getAction().equals("action_folder_analysis_finished")) {
			LogUtil.debug(analysis, "ACTION_FOLDER_ANALYSIS_FINISHED");

		}
	}

}
