/*
 * A ToggleButton whose look is chosen by the display_type and always_disable attributes. Its
 * padding and width are recomputed from the label whenever the text changes, keeping the label to
 * one side. setOnCheckedChangeListener keeps the caller's listener and registers a forwarder built
 * from this button in its place.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ViewUtils;

public class MyToggleButton extends ToggleButton {
	private int displayType;
	private boolean alwaysDisabled = false;
	private Context context;
	private CheckedChangeForwarder internalCheckedListener;
	OnCheckedChangeListener checkedChangeListener;
	
	public MyToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
		updateAppearance();
	}

	/**
	 * Type 0 uses a switch-style background with empty on/off labels. Type 1 uses a thumb
	 * background whose drawable and text colour depend on alwaysDisabled. Any other type only
	 * updates the padding.
	 */
	private void updateAppearance() {
		switch (displayType) {
			case 0:
				setBackgroundResource(R.drawable.abs__switch_mtrl_alpha);
				setTextOn("");
				setTextOff("");
				break;
			case 1:
				setBackgroundResource(alwaysDisabled ? R.drawable.abs__switch_thumb_disabled_holo_light : R.drawable.abs__switch_thumb_activated_holo_light);
				setTextColor(getResources().getColorStateList(alwaysDisabled ? R.color.item_label_text_color_inverse : R.color.holo_blue_light ));
				break;
		}
		setTextPadding((String) getText());
	}
	
	private void parseAttributes(Context c, AttributeSet attrs) {
		// Kept for the dp conversions in setTextPadding.
		this.context = c;
		TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.ToggleButton_display_type:
				displayType = a.getInteger(attr, 0);
				break;
			case R.styleable.ToggleButton_always_disable:
				alwaysDisabled = a.getBoolean(attr, false);
				break;
			}
		}
		a.recycle();
	}
	
	public int getDisplayType() {
		return displayType;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setTextPadding((String) text);
	}

	public void setAlwayDisable(boolean alwayDisable) {
		this.alwaysDisabled = alwayDisable;
		updateAppearance();
	}
	
	public void setDisplayType(int displayType) {
		this.displayType = displayType;
		updateAppearance();
	}
	
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// The superclass only ever sees the forwarder; the caller's listener is stored in
		// checkedChangeListener.
		internalCheckedListener = new CheckedChangeForwarder(this);
		checkedChangeListener = listener;
		super.setOnCheckedChangeListener(internalCheckedListener);
	}
	
	/**
	 * Measures with a new default Paint, not the button's own paint. When checked the pad goes on
	 * the right, and when unchecked on the left. For example, if dpToPx gives 14 for 7 and 90 for
	 * 45, a 90 px label gets 14 + 90 / 4.5 = 34 px of side padding and a width of 180 px.
	 */
	public void setTextPadding(String tx) {
		float txWidth = new Paint(Paint.ANTI_ALIAS_FLAG).measureText(tx);
		int paddingLeft = ViewUtils.dpToPx(context, 7);
		int paddingBottom = ViewUtils.dpToPx(context, 3);
		if (isChecked())
			setPadding(0, 0, (int)(paddingLeft + txWidth / 4.5), paddingBottom);
		else 
			setPadding((int)(paddingLeft + txWidth / 4.5), 0, 0, paddingBottom);
		setWidth((int) txWidth + ViewUtils.dpToPx(context, 45));
	}
}
