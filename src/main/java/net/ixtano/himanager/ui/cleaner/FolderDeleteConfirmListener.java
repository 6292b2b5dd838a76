/*
 * On confirmation, starts a FolderDeleteTask for the files given at construction. It passes the
 * application context, not the activity, together with the analysis fragment.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import java.io.File;

import net.ixtano.himanager.cleaner.fileanalysis.FolderDeleteTask;

/**
 * 文件夹确认删除
 * 
 * 
 */
class FolderDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FmActFileAnalysis$FmFileAnalysis	analysis;
	private final File[]	files;

	FolderDeleteConfirmListener(FmActFileAnalysis$FmFileAnalysis _analysis, File[] _files) {
		analysis = _analysis;
		files = _files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FolderDeleteTask task = new FolderDeleteTask(analysis.getActivity()
				.getApplicationContext(), analysis, files);
		task.execute(new Void[0]);
	}
}
