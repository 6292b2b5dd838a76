/*
 * Asks the system to uninstall each package named in the list passed as the first execute
 * argument; the task does no UI work before or after the loop.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.ixtano.himanager.common.IntentHelper;

class RemoveAdInfoTask extends AsyncTask<Object, Integer, Void> {

	final FmAdChecker checker;

	RemoveAdInfoTask(FmAdChecker fmAdChecker) {
		this.checker = fmAdChecker;
	}

	protected Void removeAdInfos(Object... params) {
		// params[0] must be an ArrayList of package names, which is what FmAdChecker passes.
		ArrayList<String> itemUids = (ArrayList<String>) params[0];
		for (int i = 0; i < itemUids.size(); i++) {
			IntentHelper.uninstallApp(checker.getActivity(), itemUids.get(i));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		onRemoved(result);
	}

	protected void onRemoved(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Object... params) {
		return removeAdInfos(params);
	}

}
