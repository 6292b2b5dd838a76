/*
 * Checkbox preference that keeps the stock binding and then restyles the title and summary with
 * the app's list-item text appearances. Each lookup is null-checked, so a row layout without a
 * title or summary view is left as it is.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class HMCheckBoxPreference extends CheckBoxPreference {

	public HMCheckBoxPreference(Context context) {
		super(context);
	}

	public HMCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HMCheckBoxPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view) {
		// The base bind runs first and sets the text and checked state; the text appearance is
		// applied on top of that.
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
	

}
