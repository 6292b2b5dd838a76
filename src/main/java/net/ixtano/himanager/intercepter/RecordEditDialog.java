/*
 * Wheel input dialog for choosing a report reason. Every constructor argument except the click
 * listener passes straight to WheelInputDialog; the listener gives access to the adapter's context
 * for strings.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelInputDialog;

class RecordEditDialog extends WheelInputDialog {

	RecordEditDialog(RecordClickListener recordclicklistener, Context context, String title,
					 String message, String messageOptions[], String messageValues[], 
					 String defaultValue, boolean showHint, String title2, String message2,
					 String hint, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener,
					 String neutralText, android.content.DialogInterface.OnClickListener neutralListener) {
		super(context, title, message, messageOptions, messageValues, defaultValue,
				showHint, title2, message2, hint, positiveText, positiveListener, 
				negativeText, negativeListener, 
				neutralText, neutralListener);
		owner = recordclicklistener;
	}

	/**
	 * With four labels, index 3 opens free text entry, while indices 0 to 2 copy their label into
	 * editText and hide the hint row.
	 */
	protected void onIndexSelected(View view, int index) {
		// The last option lets the user type a custom reason
		if (index == labels.length - 1) {
			hintContainer.setVisibility(View.VISIBLE);
			messageView
					.setText(owner.owner.context.getString(R.string.ctc_report_prompt_small));
			editText.setText("");
			editText.setHint(owner.owner.context
					.getString(R.string.v15_add_num_to_blist_sub_hint));
			// The text was just cleared, so confirm stays disabled until the watcher sees input.
			getPositiveButton()
					.setEnabled(!TextUtils.isEmpty(editText.getText()));
			editText.addTextChangedListener(new InputTextWatcher(this));
		} else {
			editText.setText(labels[index]);
			// INVISIBLE keeps the hint row's space, so the layout does not shift between choices.
			hintContainer.setVisibility(View.INVISIBLE);
		}
	}
	
	final RecordClickListener owner;
}
