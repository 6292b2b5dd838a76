/*
 * Click handler that opens an option dialog for marking a contact's number into classes. It
 * captures the row's mark type, name, content and index when it is built. On click it decodes the
 * mark type into checkbox states and wires the OK button to a SaveContactListener built from this
 * listener and the index.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.intercepter.EditCheckDialog;

class MarkClassClickListener implements View.OnClickListener {

	EditCheckDialog dialog;
	final InterceptCursorAdapter owner;
	private final int markType;
	private final String name;
	private final String content;
	private final int index;

	MarkClassClickListener(InterceptCursorAdapter owner, int markType, String name, String content, int index) {
		this.owner = owner;
		this.markType = markType;
		this.name = name;
		this.content = content;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Only entries 0 and 1 of the decoded array are used, as the starting checked states of
		// the two options.
		boolean[] interceptType = InterceptListManager.decodeIntercept(markType);
		dialog = new DialogHelper(owner.context).showOptionDialog(owner.context
				.getString(R.string.forward_contact) + owner.context.getString(R.string.title_mark_class), name,
				content, owner.context.getString(R.string.empty), true, interceptType[0], true, interceptType[1],
				false, false, owner.context.getString(android.R.string.ok), new SaveContactListener(
						this, index), owner.context.getString(android.R.string.cancel), null);
	}
}
