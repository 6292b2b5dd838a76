/*
 * Single-field text input dialog with its own layout: the constructor wires the views and the
 * cancel button, getInputText reads the field, and setConfirmListener attaches the confirm action.
 * Until setConfirmListener is called, the confirm button has no listener; after it, a tap runs the
 * caller's listener and then closes the dialog. A touch outside the window also cancels the
 * dialog.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class InputDialog extends Dialog {

	private EditText editText;

	private Button confirmButton;

	public InputDialog(Context context, String title, String defaultText,
			String hintText) {
		super(context, R.style.DialogTheme);

		// The title bar must be turned off before setContentView; the layout supplies its own
		// title view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.input_dialog);
		setCanceledOnTouchOutside(true);

		TextView titleText = (TextView) findViewById(android.R.id.title);
		this.editText = (EditText) findViewById(android.R.id.edit);

		this.confirmButton = (Button) findViewById(android.R.id.button1);
		View cancelButton = findViewById(android.R.id.button2);

		cancelButton.setOnClickListener(new DismissClickListener(this));

		// Empty title, hint or default text leaves the layout's values unchanged.
		if (!TextUtils.isEmpty(title))
			titleText.setText(title);

		if (!TextUtils.isEmpty(hintText)) {
			editText.setHint(hintText);
		}
		if (!TextUtils.isEmpty(defaultText)) {
			editText.setText(defaultText);
		}
	}

	public String getInputText() {
		// Returns "" rather than null when the field is empty.
		return TextUtils.isEmpty(editText.getText()) ? "" : editText.getText()
				.toString();
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(new DismissAfterClickListener(this,
				listener));
	}
}
