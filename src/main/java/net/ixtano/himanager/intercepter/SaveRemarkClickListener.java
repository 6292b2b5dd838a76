/*
 * Handles the confirm button of the remark input dialog: empty input only toasts a warning and
 * changes nothing, otherwise the text becomes the record's label, the word store is updated,
 * message code 12 goes to the adapter's handler and a saved toast is shown.
 */
package net.ixtano.himanager.intercepter;

import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class SaveRemarkClickListener implements View.OnClickListener {

	private final LabelRecord record;
	final EditRemarkClickListener parent;

	SaveRemarkClickListener(EditRemarkClickListener parent, LabelRecord record) {
		this.parent = parent;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// Reads from the dialog instance stored on the parent listener, which its onClick set just
		// before showing the dialog.
		String text = parent.dialog.getInputText();

		if (TextUtils.isEmpty(text))
			ToastUtils.showShortToast(parent.adapter.context.getApplicationContext(),
					parent.adapter.context.getString(R.string.toast_input_empty));
		else {
			record.label = text;
			parent.adapter.wordStore.updateWord(record);
			parent.adapter.handler
					.obtainMessage(12).sendToTarget();
			ToastUtils.showShortToast(parent.adapter.context.getApplicationContext(),
					parent.adapter.context
							.getString(R.string.toast_remark_saved));
		}
	}
}
