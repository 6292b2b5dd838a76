/*
 * Handles message 1 by building the cleanup dialog from CacheCleaner's shared context and extras,
 * using the package, total size and existing paths stored by scheduleCleanDialog.
 */
package net.ixtano.himanager.softmng;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class CleanResultHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			String packname = CacheCleaner.cleanExtras.getString("packname");
			long size = CacheCleaner.cleanExtras.getLong("size");
			ArrayList paths = CacheCleaner.cleanExtras.getStringArrayList("paths");
			// The message text is the app label, the prefix string, the formatted size only when
			// it is positive, a newline, then the suffix string.
			new DialogHelper(CacheCleaner.context).startCustomDialogActivity(
					packname, 
					CacheCleaner.context.getString(R.string.detected_junk_file), 
					CacheCleaner.queryPackageLabel(packname)+CacheCleaner.context.getString(R.string.detected_junk_file_prefix)+(size>0?FormatUtils.formatSize(size):"")+"\n"+
					CacheCleaner.context.getString(R.string.detected_junk_file_suffix),
					paths,
					CacheCleaner.context.getString(R.string.clean_now));
			break;
		}
		// Any other what value only reaches the superclass.
		super.handleMessage(msg);
	}
}
