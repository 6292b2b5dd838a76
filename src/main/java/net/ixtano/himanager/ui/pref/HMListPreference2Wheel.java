/*
 * A list preference edited on two wheels in a MessageDialog2, each filled from its own label and
 * value arrays given as attributes. For the begin and end switch-time keys, showDialog reads the
 * stored "hour:minute" text and turns the wheels to those positions. onDialogClosed joins the two
 * chosen values with a colon and saves the result. For those keys the summary shows the stored
 * time, defaulting to 23:00 for begin and 07:30 for end.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

public class HMListPreference2Wheel extends ListPreference {
	/**
	 * Rows shown by each wheel; the default is 5 when the attribute is absent.
	 */
	private int visibleItems;
	private WheelView firstWheel;
	private WheelView secondWheel;
	private TextView titleView;
	private MessageDialog2 dialog;
	private CharSequence[] firstLabels;
	private CharSequence[] firstValues;
	private CharSequence[] secondLabels;
	private CharSequence[] secondValues;
	private String neutralButtonText;

	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener neutralListener;

	public HMListPreference2Wheel(Context context) {
		super(context);
	}

	public HMListPreference2Wheel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index: 0 to 3 are the first and second label and value arrays, 4
		// is the neutral button text and 5 is the visible-row count.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HMListPreference2Wheel, 0, 0);
		firstLabels = a.getTextArray(0);
		firstValues = a.getTextArray(1);

		secondLabels = a.getTextArray(2);
		secondValues = a.getTextArray(3);

		visibleItems = a.getInt(5, 5);
		neutralButtonText = a.getString(4);
		a.recycle();
	}

	@Override
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		// The host activity must implement DialogInterface.OnClickListener, or this cast throws
		// ClassCastException.
		negativeListener = (DialogInterface.OnClickListener) getContext();
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		titleView = (TextView) view.findViewById(android.R.id.title);
		if (titleView != null)
			titleView.setTextAppearance(getContext(), R.style.pref_title_font);
		TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setTextAppearance(getContext(),
					R.style.pref_summary_font);
			summaryView.setText(getSummary());
		}
		// These defaults match showDialog's, so a key that has never been written still shows a
		// time.
		if ("key_pref_intercept_setting_switch_time_begin".equals(getKey())) {
			setSummary(getSharedPreferences().getString(getKey(), "23:00"));
		}
		if ("key_pref_intercept_setting_switch_time_end".equals(getKey())) {
			setSummary(getSharedPreferences().getString(getKey(), "07:30"));
		}
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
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
		if (positiveResult && firstWheel.getCurrentItem() >= 0
				&& firstValues != null && secondWheel.getCurrentItem() >= 0
				&& firstValues != null) {
			// The saved value joins the two chosen values, so "8" and "30" give "8:30". No change
			// listener is asked before saving.
			CharSequence newValue = firstValues[firstWheel.getCurrentItem()];
			CharSequence newValue2 = secondValues[secondWheel.getCurrentItem()];
			setValue(newValue + ":" + newValue2);
		}
	}

	@Override
	protected void showDialog(Bundle state) {
		// For keys other than the two time keys, both wheel positions stay 0.
		int hour = 0;
		int minute = 0;
		if ("key_pref_intercept_setting_switch_time_begin".equals(getKey())) {
			// The stored text must be two integers joined by a colon, or parseInt throws.
			String time = getSharedPreferences().getString(getKey(), "23:00");
			String[] pairs = time.split(":");
			hour = Integer.parseInt(pairs[0]);
			minute = Integer.parseInt(pairs[1]);
		}
		if ("key_pref_intercept_setting_switch_time_end".equals(getKey())) {
			String time = getSharedPreferences().getString(getKey(), "07:30");
			String[] pairs = time.split(":");
			hour = Integer.parseInt(pairs[0]);
			minute = Integer.parseInt(pairs[1]);
		}
		dialog = new MessageDialog2(getContext());
		dialog.setTitle((String) getTitle());
		if (!TextUtils.isEmpty(getPositiveButtonText())) {
			dialog.setPositiveButton((String) getPositiveButtonText(),
					new Wheel2CloseListener(this));
		}
		if (!TextUtils.isEmpty(getNegativeButtonText())) {
			dialog.setNegativeButton((String) getNegativeButtonText(),
					negativeListener);
		}
		if (!TextUtils.isEmpty(neutralButtonText))
			dialog.setNeutralButton(neutralButtonText,
					new Wheel2ClickListener(this));

		View llView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pref_list_item_3, null);

		dialog.setMessage((String) getDialogMessage());
		// A wheel is filled only when both its arrays exist and the layout contains that wheel
		// view.
		if (secondLabels != null && secondValues != null) {
			secondWheel = (WheelView) llView.findViewById(R.id.wheel_entry_2);
			if (secondWheel != null) {
				List<TitleEntry> items = new ArrayList<TitleEntry>();
				for (int i = 0; i < secondLabels.length; i++) {
					items.add(new TitleEntry(secondValues[i], secondLabels[i]));
				}
				TitleListAdapter adapter = new TitleListAdapter(items);
				secondWheel.setCyclic(false);
				secondWheel.setAdapter(adapter);
				secondWheel.setVisibleItems(visibleItems);
				// The parsed numbers serve directly as wheel positions, so "07:30" selects item 30
				// here and item 7 on the first wheel. This holds only while value i of each array
				// is the number i.
				secondWheel.setCurrentItem(minute);
				secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
			}
		}
		if (firstLabels != null && firstValues != null) {
			firstWheel = (WheelView) llView.findViewById(R.id.wheel_entry_1);
			if (firstWheel != null) {
				List<TitleEntry> items = new ArrayList<TitleEntry>();
				for (int i = 0; i < firstLabels.length; i++) {
					items.add(new TitleEntry(firstValues[i], firstLabels[i]));
				}
				TitleListAdapter adapter = new TitleListAdapter(items);
				firstWheel.setCyclic(false);
				firstWheel.setAdapter(adapter);
				firstWheel.setVisibleItems(visibleItems);
				firstWheel.setCurrentItem(hour);
				firstWheel.setInterpolator(new AnticipateOvershootInterpolator());
			}
		}
		// A saved dialog state, when given, is applied only after the content view is set.
		dialog.setContentView(llView);
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}
		dialog.setOnDismissListener(this);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
