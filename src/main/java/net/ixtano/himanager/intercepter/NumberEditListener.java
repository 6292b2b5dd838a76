/*
 * Opens the edit dialog for one intercept-list entry when its row is tapped. NumberListAdapter
 * captures the entry's number, name, id and intercept type at bind time. On click the type is
 * decoded into flags, and the first two seed the option dialog. The dialog's confirm button goes
 * to an AddNumberClickListener holding this listener and the record id.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.intercepter.EditCheckDialog;

class NumberEditListener implements android.view.View.OnClickListener {
	final NumberListAdapter owner;
	private final int interceptType;
	private final String number;
	private final String name;
	private final int recordId;
	EditCheckDialog dialog;

	NumberEditListener(NumberListAdapter adapter, int intercepttype, String s,
					   String s1, int i) {
		owner = adapter;
		interceptType = intercepttype;
		number = s;
		name = s1;
		recordId = i;
	}

	public void onClick(View view) {
		boolean states[] = InterceptListManager
				.decodeIntercept(interceptType);
		// The title is the edit string followed directly by the intercept string, with no
		// separator.
		String title = (new StringBuilder(String.valueOf(owner.context
				.getString(R.string.ctc_edit)))).append(
				owner.context.getString(R.string.intercept)).toString();
		DialogHelper helper = new DialogHelper(owner.context);
		// Kept in a package-visible field so holders of this listener can reach the shown dialog.
		dialog = helper.showOptionDialog(title, number, name, "", true,
				states[0], true, states[1], false, false, owner.context
						.getString(android.R.string.ok),
				new AddNumberClickListener(this, recordId),
				owner.context.getString(android.R.string.cancel), null);
	}
}
