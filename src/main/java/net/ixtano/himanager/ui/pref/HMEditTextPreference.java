/*
 * Edit-text preference that restyles its title and summary like the other preferences in this
 * package. It shows its EditText inside a MessageDialog2 with OK, handled by
 * EditTextCloseListener, and Cancel, which has no handler.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

public class HMEditTextPreference extends EditTextPreference  {

	MessageDialog2 dialog;
	public HMEditTextPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HMEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HMEditTextPreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		final TextView titleView = (TextView) view
				.findViewById(android.R.id.title);
		final TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);

		if (titleView != null) {
			titleView.setTextAppearance(getContext(),
					R.style.ListItemTitleTextAppearance);
		}

		if (summaryView != null) {
			summaryView.setTextAppearance(getContext(),
					R.style.ListItemSummaryTextAppearance);
		}

	}
	
	/**
	 * getEditText returns the same EditText on every opening, so it is refilled with the current
	 * text. It is also detached from any earlier parent before it becomes the content view: a view
	 * can have only one parent, and adding it again would throw IllegalStateException.
	 */
	@Override
	protected void showDialog(Bundle state) {
		dialog = new MessageDialog2(getContext());
		dialog.setTitle((String)getTitle());
		dialog.setPositiveButton(android.R.string.ok, new EditTextCloseListener(this));
		dialog.setNegativeButton(android.R.string.cancel, null);
		
		EditText editText = getEditText();

		editText.setText(getText());

		ViewParent oldParent = editText.getParent();
		
		if (oldParent != null) {
			((ViewGroup) oldParent).removeView(editText);
		}

		dialog.setContentView(editText);
		
		if (state != null)
			dialog.onRestoreInstanceState(state);
		dialog.setOnDismissListener(this);
		
		if (!dialog.isShowing())
			dialog.show();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
	}

}
