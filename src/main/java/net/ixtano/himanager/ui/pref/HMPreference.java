/*
 * A plain preference that, after the standard binding, restyles its row's title and summary with
 * the app's title and summary font styles.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class HMPreference extends Preference {
	public HMPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HMPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HMPreference(Context context) {
		super(context);
	}	
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
		TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);
		// The row layout may lack either text view, so each one is checked for null before
		// styling.
		if (titleView != null)
			titleView.setTextAppearance(getContext(), R.style.pref_title_font);
		if (summaryView != null)
			summaryView.setTextAppearance(getContext(),
					R.style.pref_summary_font);
	}
	
}
