package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelInputDialog;

/**
 * Wheel dialog whose last option lets the user type free text in place of a preset reason.
 */
class RecordEditDialog extends WheelInputDialog {

	RecordEditDialog(RecordClickListener recordclicklistener, Context context, String title,
					 String message, String messageOptions[], String messageextArray[], 
					 String s2, boolean flag, String s3, String s4,
					 String s5, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener,
					 String neutralText, android.content.DialogInterface.OnClickListener neutralListener) {
		super(context, title, message, messageOptions, messageextArray, s2,
				flag, s3, s4, s5, positiveText, positiveListener, 
				negativeText, negativeListener, 
				neutralText, neutralListener);
		owner = recordclicklistener;
	}

	protected void onIndexSelected(View view, int index) {
		// The last option lets the user type a custom reason
		if (index == labels.length - 1) {
			hintContainer.setVisibility(0);
			messageView
					.setText(owner.owner.context.getString(R.string.ctc_report_prompt_small));
			editText.setText("");
			editText.setHint(owner.owner.context
					.getString(R.string.v15_add_num_to_blist_sub_hint));
			getPositiveButton()
					.setEnabled(!TextUtils.isEmpty(editText.getText()));
			// Each time the last option is picked, another watcher is added.
			editText.addTextChangedListener(new InputTextWatcher(this));
		} else {
			// For preset options the option text itself becomes the input, so getInputText returns
			// it; 4 is INVISIBLE.
			editText.setText(labels[index]);
			hintContainer.setVisibility(4);
		}
	}
	
	final RecordClickListener owner;
}
