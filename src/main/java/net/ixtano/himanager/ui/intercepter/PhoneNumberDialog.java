/*
 * A custom dialog that shows a title, message, optional detail, notice and hint, several
 * checkboxes, a free-text input and a wheel of phone numbers with an editable summary. The
 * constructor inflates the layout via initViews, so every setter can be called right after
 * construction. The input toggle shows the summary and the wheel. Turning the wheel calls
 * updateSummary through WheelChangeListener, which copies the chosen entry into the summary field.
 * Positive and negative listeners live in package-visible fields and are reached through
 * ConfirmClickListener and CancelClickListener, which are attached only when the matching setter
 * is called.
 */
package net.ixtano.himanager.ui.intercepter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;

public class PhoneNumberDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private TextView detailView;
	private TextView noticeView;
	private TextView hintView;

	private CheckBox checkBox;
	private CheckBox optionCheckBox;

	private CheckBox inputToggle;
	private CheckBox secondOption;
	private CheckBox thirdOption;
	private EditText inputField;
	private EditText summaryField;
	private WheelView wheelView;

	private View messageContainer;

	private Button positiveButton;
	private Button negativeButton;

	/**
	 * Read by ConfirmClickListener at click time; while it is null, the positive button does
	 * nothing.
	 */
	View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;

	/**
	 * Backs updateSummary's lookups. setPhoneNumbers only appends and nothing clears it, so
	 * repeated calls extend the list.
	 */
	private ArrayList phoneNumbers = new ArrayList();

	public PhoneNumberDialog(Context context) {
		super(context, R.style.dialog);

		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);

		initViews();
	}

	private void initViews() {

		// Must precede setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_phone_number);

		titleView = (TextView) findViewById(android.R.id.title);
		messageView = (TextView) findViewById(android.R.id.text1);
		detailView = (TextView) findViewById(android.R.id.text2);
		messageContainer = findViewById(android.R.id.message);
		noticeView = (TextView) findViewById(android.R.id.primary);
		hintView = (TextView) findViewById(android.R.id.hint);

		checkBox = (CheckBox) findViewById(android.R.id.checkbox);

		checkBox.setOnClickListener(this);

		inputToggle = (CheckBox) findViewById(R.id.inputToggle);
		inputToggle.setOnClickListener(this);

		optionCheckBox = (CheckBox) findViewById(R.id.optionToggle);
		optionCheckBox.setOnClickListener(this);

		secondOption = (CheckBox) findViewById(R.id.secondOption);
		thirdOption = (CheckBox) findViewById(R.id.thirdOption);

		inputField = (EditText) findViewById(android.R.id.edit);
		summaryField = (EditText) findViewById(android.R.id.summary);
		// Hidden at start unless the layout leaves the toggle checked.
		summaryField.setVisibility(isInputToggled() ? View.VISIBLE : View.GONE);

		wheelView = (WheelView) findViewById(android.R.id.inputArea);
		wheelView.setCyclic(false);
		// Five rows are visible at once, and being non-cyclic, the wheel stops at the first and
		// last number.
		wheelView.setVisibleItems(5);

		positiveButton = (Button) findViewById(android.R.id.button1);
		negativeButton = (Button) findViewById(android.R.id.button2);

		wheelView.addChangingListener(new WheelChangeListener(this));
	}

	// the last wheel entry stands for a free remark
	final void updateSummary() {
		// Example: with three entries, item 2 clears the summary and shows the input hint, while
		// items 0 and 1 copy their own text into it.
		if (wheelView.getCurrentItem() == phoneNumbers.size() - 1) {
			summaryField.setText("");
			summaryField.setHint(getContext().getString(
					R.string.category_input_hint));
		} else {
			summaryField.setText((CharSequence) phoneNumbers.get(wheelView
					.getCurrentItem()));
		}
	}

	public void setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
		// Replaces the button's listener on each call. CancelClickListener reads negativeListener
		// when clicked, so the newest value is used.
		this.negativeButton.setOnClickListener(new CancelClickListener(this));
	}

	public void setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		this.positiveButton.setOnClickListener(new ConfirmClickListener(this));
	}

	public void setPhoneNumbers(ArrayList numbers) {
		ArrayList list = new ArrayList();
		// Each number goes into phoneNumbers and into a TitleEntry that uses it for both fields.
		// Wheel indices match phoneNumbers indices only if the list was empty before this call.
		for (int i = 0; i < numbers.size(); i++) {
			phoneNumbers.add((String) numbers.get(i));
			list.add(new TitleEntry((CharSequence) numbers.get(i),
					(CharSequence) numbers.get(i)));
		}

		if (wheelView != null) {
			wheelView.setAdapter(new TitleListAdapter(list));
		}
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setMessageText(String text) {
		messageView.setText(text);
	}

	public void setDetailText(String text) {
		detailView.setText(text);
		// Empty or null text hides both the detail view and its container.
		messageContainer.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		detailView.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
	}

	public void setNoticeText(String text) {
		noticeView.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		noticeView.setText(TextUtils.isEmpty(text) ? "" : text);
	}

	public void setHintText(String text) {
		hintView.setVisibility(TextUtils.isEmpty(text) ? View.GONE
				: View.VISIBLE);
		// Non-empty hints are wrapped in parentheses, so "abc" is shown as "(abc)".
		hintView.setText(TextUtils.isEmpty(text) ? "" : "(" + text + ")");
	}

	public void setCheckBoxText(String text) {
		checkBox.setText(text);
	}

	public void setInputToggleText(String text) {
		inputToggle.setText(text);
	}

	public void setOptionText(String text) {
		optionCheckBox.setText(text);
	}

	public void setSecondOptionChecked(boolean isChecked) {
		secondOption.setChecked(isChecked);
	}

	public void setThirdOptionText(String text) {
		thirdOption.setText(text);
	}

	public void setThirdOptionChecked(boolean isChecked) {
		thirdOption.setChecked(isChecked);
	}

	public String getInputText() {
		return inputField.getText().toString();
	}

	public String getSummaryText() {
		return summaryField.getText().toString();
	}

	public boolean isInputToggled() {
		return inputToggle.isChecked();
	}

	public boolean isCheckBoxChecked() {
		return checkBox.isChecked();
	}

	public boolean isSecondOptionChecked() {
		return secondOption.isChecked();
	}

	public boolean isThirdOptionChecked() {
		return thirdOption.isChecked();
	}

	public boolean isOptionChecked() {
		return optionCheckBox.isChecked();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// There is no break here: after updating visibility and the summary, control continues
		// into the optionToggle case, so the third option is recomputed too.
		case R.id.inputToggle:
			summaryField.setVisibility(isInputToggled() ? View.VISIBLE
					: View.GONE);
			wheelView.setVisibility(isInputToggled() ? View.VISIBLE
					: View.GONE);
			updateSummary();
		case R.id.optionToggle:
			// The third option is checked when either the input toggle or the option checkbox is
			// on, and cleared when both are off.
			setThirdOptionChecked(isInputToggled() || isOptionChecked());
			break;

		case android.R.id.checkbox:
			// The free-text input is visible only while the first checkbox is checked.
			inputField.setVisibility(isCheckBoxChecked() ? View.VISIBLE
					: View.GONE);
			break;

		default:
			break;
		}

	}

}
