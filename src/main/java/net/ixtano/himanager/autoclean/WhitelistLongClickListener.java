/*
 * Handles a long press on a process row by showing a confirmation dialog whose text names the app
 * and whether it will be added to or removed from the whitelist; confirming runs a
 * WhitelistDialogListener carrying the same item and flag.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;
import net.ixtano.himanager.R;

class WhitelistLongClickListener implements View.OnLongClickListener {

	private final AppInfo item;
	private final boolean whitelisted;
	final ProcessListAdapter adapter;

	WhitelistLongClickListener(ProcessListAdapter adapter, AppInfo item, boolean whitelisted) {
		this.adapter = adapter;
		this.item = item;
		this.whitelisted = whitelisted;
	}

	@Override
	public boolean onLongClick(View v) {
		// The message joins the prefix, the app label, the add or remove action text, the question
		// and the note in that order, with spaces only around the label.
		adapter.dialog.showConfirm(adapter.context
				.getString(R.string.dialog_title_prompt),
				new StringBuilder(adapter.context
						.getString(R.string.whitelist_confirm_prefix))
						.append(" ")
						.append(item.label)
						.append(" ")
						.append(whitelisted ? this.adapter.context
								.getString(R.string.whitelist_remove_action) : adapter.context
								.getString(R.string.whitelist_add_action))
						.append(adapter.context
								.getString(R.string.whitelist_confirm_question))
						.append(adapter.context.getString(R.string.whitelist_confirm_note))
						.toString(), new WhitelistDialogListener(this, whitelisted, item),
				adapter.context.getString(17039370), true);
		// Returning true consumes the long press, so the row's ordinary click listener does not
		// also fire.
		return true;
	}
}
