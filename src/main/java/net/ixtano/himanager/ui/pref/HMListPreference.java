/*
 * A list preference whose choice is made on a wheel in a MessageDialog2. showDialog fills the
 * wheel from the entries and entry values, selects the stored value and calls updateEntryView to
 * set up the icon, value text and edit box for that position. onDialogClosed reads the wheel
 * position and saves the matching entry value if the change listener allows it. For
 * key_pref_communications_checked_ip_number, the last wheel item stands for a value typed into the
 * edit box.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

public class HMListPreference extends ListPreference {
	/**
	 * Sets the edit box's input type in updateEntryView: 1 is plain text, 2 is numbers and 3 is
	 * capitalized words. Any other value, including the default 0, keeps the layout's own type.
	 */
	private int inputType;
	String label;
	String subtitle;
	private EditText et;
	MessageDialog2 dialog;
	TextView titleView;
	WheelView wheel;
	boolean showIndicator;
	String valueText;
	String neutralButtonText;
	/**
	 * Optional strings of the form "index:text", one per position. They are read only when that
	 * position's value is empty or negative.
	 */
	CharSequence[] indexedEntries;

	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener neutralListener;

	public HMListPreference(Context context) {
		super(context);
	}

	public HMListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.debug(this, "charSequence();" + this.getValue());
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HMListPreference, 0, 0);
		// Attributes are read by index in the HMListPreference styleable. The indicator defaults
		// to shown and the input type to 0.
		showIndicator = a.getBoolean(0, true);
		label = a.getString(1);
		subtitle = a.getString(2);
		valueText = a.getString(3);
		neutralButtonText = a.getString(5);
		indexedEntries = a.getTextArray(4);
		inputType = a.getInteger(6, 0);

		a.recycle();
	}

	/**
	 * Refreshes the dialog row for wheel position tag. A non-empty non-numeric value, or a number
	 * of zero or more, shows the indicator (if enabled) and hides the value text. An empty value
	 * or a negative number hides the indicator and shows indexedEntries text instead.
	 */
	void updateEntryView(View view, int tag) {
		View iv = view.findViewById(R.id.entry_icon);
		iv.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
		TextView valueView = (TextView) view.findViewById(R.id.entry_value);
		String ev = String.valueOf(getEntryValues()[tag]);
		et = (EditText) view.findViewById(android.R.id.edit);
		if (inputType == 2) {
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (inputType == 3) {
			et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		} else if (inputType == 1) {
			et.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		if (getEntryValues() != null)
			et.setText(ev);
		// A failed parse leaves number false, so both an empty string and plain text count as
		// non-numeric.
		boolean number = false;
		float realNum = 0;
		try {
			realNum = Float.parseFloat(ev);
			number = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if ((getEntryValues() != null && (!number && !TextUtils.isEmpty(ev)))
				|| (number && realNum >= 0)) {
			if (showIndicator)
				iv.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.INVISIBLE);
			if (valueView != null && indexedEntries != null) {
				valueView.setVisibility(View.VISIBLE);
				// Text is shown only when the prefix matches the position. With tag 2,
				// indexedEntries[2] = "2:extra" and entry "Two", the view reads "Two:extra". A
				// prefix of 3 leaves the view untouched, and a non-numeric prefix is ignored.
				if (tag <= indexedEntries.length - 1
						&& !TextUtils.isEmpty(indexedEntries[tag])) {
					// entries have the form "index:text"
					String value = (String) indexedEntries[tag];
					String[] pairs = value.split(":");
					try {
						int index = Integer.parseInt(pairs[0]);
						if (index == tag) {
							valueView.setText(getEntries()[tag]);
							valueView.append(":");
							valueView.append(pairs[1]);
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		// For the IP-number key only the last position shows the indicator. Its edit box is
		// emptied and given a hint so a number can be typed there.
		if ("key_pref_communications_checked_ip_number".equals(getKey())) {
			iv.setVisibility(tag == getEntryValues().length - 1 ? View.VISIBLE
					: View.INVISIBLE);
			if (tag == getEntryValues().length - 1) {
				et.setText("");
				et.setHint(R.string.pref_hint_ip_number);
			}
		}
	}

	@Override
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		// The host activity must implement DialogInterface.OnClickListener, or this cast throws
		// ClassCastException.
		negativeListener = (DialogInterface.OnClickListener) getContext();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		titleView = (TextView) view.findViewById(android.R.id.title);
		if (titleView != null)
			titleView.setTextAppearance(getContext(), R.style.pref_title_font);
		TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);
		if (summaryView != null)
			summaryView.setTextAppearance(getContext(),
					R.style.pref_summary_font);
		// The stored value itself becomes the summary, because for this key it may be a typed
		// number that is not among the entries.
		if ("key_pref_communications_checked_ip_number".equals(getKey())) {
			setSummary(getValue());
		}
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The widget layout must be set before super.onCreateView, which inflates it into the row.
		setWidgetLayoutResource(R.layout.pref_right_widget);
		return super.onCreateView(parent);
	}

	@Override
	public void onDependencyChanged(Preference dependency,
			boolean disableDependent) {
		super.onDependencyChanged(dependency, disableDependent);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Saving needs a positive result, a wheel position and entry values. callChangeListener
		// can still veto each new value.
		if (positiveResult && wheel.getCurrentItem() >= 0
				&& getEntryValues() != null) {
			String newValue = getEntryValues()[wheel.getCurrentItem()]
					.toString();
			if ("key_pref_communications_checked_ip_number".equals(getKey())) {
				// On the last item the trimmed typed text replaces the entry value. If that text
				// is empty, a toast is shown and the stored value stays as it was.
				if (wheel.getCurrentItem() == getEntryValues().length - 1) {
					String value = et.getText().toString().trim();
					if (TextUtils.isEmpty(value)) {
						ToastUtils.showToast(
								getContext(),
								getContext().getString(R.string.toast_ip_null));
					} else {
						if (callChangeListener(value))
							setValue(value);
					}
				} else {
					if (callChangeListener(newValue)) {
						setValue(newValue);
						LogUtil.debug(this, "onDialogClosed--->" + newValue);
						if (getKey()
								.equals("key_pref_intercept_setting_return_voice")) {
							CallLogStore.dialServiceNumber(getContext(),
									Integer.parseInt(newValue));
						}
					}
				}
			} else {
				if (callChangeListener(newValue)) {
					setValue(newValue);
					LogUtil.debug(this, "onDialogClosed--->" + newValue);
					// For the return-voice key the saved value also goes to
					// CallLogStore.dialServiceNumber, so those entry values must parse as
					// integers.
					if (getKey()
							.equals("key_pref_intercept_setting_return_voice")) {
						CallLogStore.dialServiceNumber(getContext(),
								Integer.parseInt(newValue));
					}
				}
			}
		}
	}

	@Override
	protected void showDialog(Bundle state) {

		// The dialog is built here in place of DialogPreference's own. Each button is added only
		// when its text is non-empty.
		dialog = new MessageDialog2(getContext());
		dialog.setTitle((String) getTitle());
		if (!TextUtils.isEmpty(getPositiveButtonText())) {
			dialog.setPositiveButton((String) getPositiveButtonText(),
					new ListCloseListener(this));
		}
		if (!TextUtils.isEmpty(getNegativeButtonText())) {
			dialog.setNegativeButton((String) getNegativeButtonText(),
					negativeListener);
		}
		if (!TextUtils.isEmpty(neutralButtonText))
			dialog.setNeutralButton(neutralButtonText,
					new ListClickListener(this));

		View llView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pref_list_entry_dialog, null);
		TextView titleLabel = (TextView) llView.findViewById(R.id.entry_label);
		if (!TextUtils.isEmpty(label)) {
			if (titleLabel != null)
				titleLabel.setText(label);
		}
		if (!TextUtils.isEmpty(subtitle))
			((TextView) llView.findViewById(android.R.id.text2))
					.setText(subtitle);
		if (!TextUtils.isEmpty(valueText))
			((TextView) llView.findViewById(R.id.entry_value))
					.setText(valueText);
		dialog.setMessage((String) getDialogMessage());
		// Item i pairs entry value i with entry i, so the entry values must be at least as long as
		// the entries.
		if (getEntries() != null && getEntryValues() != null) {
			wheel = (WheelView) llView.findViewById(R.id.wheel_entry);
			if (wheel != null) {
				List<TitleEntry> items = new ArrayList<TitleEntry>();
				for (int i = 0; i < getEntries().length; i++) {
					items.add(new TitleEntry(getEntryValues()[i], getEntries()[i]));
				}
				TitleListAdapter adapter = new TitleListAdapter(items);
				wheel.setCyclic(false);
				wheel.setAdapter(adapter);
				wheel.setVisibleItems(5);
				wheel.addChangingListener(new WheelChangeListener(this,
						llView));
				wheel.setInterpolator(new AnticipateOvershootInterpolator());
			}
		}
		dialog.setContentView(llView);
		// findIndexOfValue gives -1 when the stored value is not an entry value. For the IP-number
		// key such a non-empty value is a typed number, so the last item is selected. The number
		// is written back only after updateEntryView has emptied the edit box; swapping these two
		// steps would lose it.
		int index = findIndexOfValue(getValue());
		boolean customIp = index < 0 && !TextUtils.isEmpty(getValue())
				&& "key_pref_communications_checked_ip_number".equals(getKey());
		if (customIp)
			index = getEntryValues().length - 1;
		wheel.setCurrentItem(index);
		updateEntryView(llView, wheel.getCurrentItem());
		if (customIp)
			et.setText(getValue());
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}
		dialog.setOnDismissListener(this);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
