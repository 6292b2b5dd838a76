/*
 * A checkbox preference drawn as a switch. After HMCheckBoxPreference binds the row, the
 * checkbox's button image is replaced by an empty BitmapDrawable and switch_button becomes its
 * background.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import net.ixtano.himanager.R;

public class HMTogglePreference extends HMCheckBoxPreference {

	public HMTogglePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HMTogglePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HMTogglePreference(Context context) {
		super(context);
	}	

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View checkbox = view.findViewById(android.R.id.checkbox);
        // Only a CompoundButton has a button drawable to clear.
        if (checkbox instanceof CompoundButton) {
            ((CompoundButton) checkbox).setButtonDrawable(new BitmapDrawable());
        }
        checkbox.setBackgroundResource(R.drawable.switch_button);
	}
}
