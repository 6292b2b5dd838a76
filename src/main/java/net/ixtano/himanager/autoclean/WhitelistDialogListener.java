/*
 * Runs when the whitelist confirmation dialog is accepted. It toggles one package on or off the
 * adapter's whitelist, both in memory and in the comma-separated preference string, then shows a
 * success toast and refreshes the list. The direction comes from the whitelisted flag captured
 * when the row was bound, not from the list's current contents.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class WhitelistDialogListener implements DialogInterface.OnClickListener {

	private final AppInfo item;
	private final boolean whitelisted;
	final WhitelistLongClickListener parent;

	WhitelistDialogListener(WhitelistLongClickListener parent, boolean whitelisted, AppInfo item) {
		this.parent = parent;
		this.whitelisted = whitelisted;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Read once before either branch so the new value is built from the stored string.
		String s = parent.adapter.prefs.getString("key_pref_process_clean_wlist", "");
		if (whitelisted) {
			parent.adapter.whiteList.remove(item.packageName);
			// Removal deletes each "name," occurrence from the stored text, e.g. "a,b,c," without
			// b becomes "a,c,".
			parent.adapter.prefs.setString("key_pref_process_clean_wlist", s.replace(new StringBuilder(String.valueOf(item.packageName)).append(",").toString(), ""));
			ToastUtils.showShortToast(parent.adapter.context, new StringBuilder(String.valueOf(parent.adapter.context.getString(R.string.success))).append(parent.adapter.context.getString(R.string.whitelist_remove_action)).toString());
		} else {
			parent.adapter.whiteList.add(item.packageName);
			// Adding appends "name," at the end, so each entry keeps a trailing comma, e.g. "a,"
			// plus b becomes "a,b,".
			parent.adapter.prefs.setString("key_pref_process_clean_wlist", new StringBuilder(String.valueOf(s)).append(item.packageName).append(",").toString());
			ToastUtils.showShortToast(parent.adapter.context, new StringBuilder(String.valueOf(parent.adapter.context.getString(R.string.success))).append(parent.adapter.context.getString(R.string.whitelist_add_action)).toString());
		}
		parent.adapter.notifyDataSetChanged();
	}
}
