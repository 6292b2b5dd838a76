package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An icon (android:src) beside a check box labelled android:text; the icon shows as selected
 * while the box is checked.
 */
public class WidgetIconCheckbox extends LinearLayout {
	final CheckBox checkBox;
	private final ImageView icon;

	public WidgetIconCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		icon = new ImageView(context);
		checkBox = new CheckBox(context);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.src, android.R.attr.text });
		checkBox.setText(a.getText(1));
		icon.setImageDrawable(a.getDrawable(0));
		a.recycle();
		addView(icon);
		addView(checkBox);
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
		icon.setSelected(checked);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		checkBox.setOnCheckedChangeListener(new CheckedChangeWrapper(this, listener));
	}
}
