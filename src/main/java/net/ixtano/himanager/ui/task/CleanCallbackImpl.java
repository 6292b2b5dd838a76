/*
 * Shows a cleaning run on the FmProcess screen. onStart opens the loading dialog. onItemCleaned
 * puts each app's label in the dialog message, or its package name when the label is null or
 * empty, and removes that row from the adapter. onFinished closes the dialog, shows a toast with
 * the formatted size when the count is positive, then calls setAllWhitelisted(false) on the
 * adapter and unchecks the select-all box.
 */
package net.ixtano.himanager.ui.task;

import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.CleanCallback;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ToastUtils;

class CleanCallbackImpl implements CleanCallback {
	
	private final FmProcess owner;
	CleanCallbackImpl( FmProcess fmproc ) {
        this.owner = fmproc;
    }

	@Override
	public void onStart() {
		owner.loadingDialog.show();
		owner.loadingDialog.setMessageText(owner.getString(R.string.cleaning_memory) + "...");
	}

	@Override
	public void onFinished( Long clearedBytes ) {
		owner.loadingDialog.dismiss();
		// A null or zero count skips only the toast; the adapter and checkbox reset below still
		// runs.
		if (clearedBytes != null && clearedBytes > 0) {
			ToastUtils.showShortToast(
					owner.getActivity().getApplicationContext(),
					owner.getActivity().getString(
							R.string.cleaned_bytes_toast)
							+ FormatUtils
									.formatSize(clearedBytes));
		}

		owner.adapter.setAllWhitelisted(false);
		owner.selectAllBox.setChecked(false);
	}

	@Override
	public void onItemCleaned( AppInfo processInfo ) {
		String pkgName = processInfo.packageName;
		String label = processInfo.label;
		owner.loadingDialog.setMessageText(owner.getString(R.string.cleaning_memory)
				+ ":"
				+ (label == null || TextUtils.isEmpty(label) ? pkgName
						: label));
		owner.adapter.removeItem(processInfo);
	}
}
