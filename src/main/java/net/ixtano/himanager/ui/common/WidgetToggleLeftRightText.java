/*
 * Two-label toggle: tapping the background view flips a checked flag, and the flag decides which
 * label gets the highlighted background. The layout is inflated into this LinearLayout. XML
 * attributes supply the initial state and both texts, and setChecked applies the styling.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class WidgetToggleLeftRightText extends LinearLayout implements
		View.OnClickListener {
	private TextView leftText;
	private TextView rightText;
	private View backgroundView;
	private boolean checked;

	public WidgetToggleLeftRightText(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_toggle_left_right_text, this, true);
		backgroundView = findViewById(android.R.id.background);
		backgroundView.setOnClickListener(this);
		leftText = (TextView) findViewById(android.R.id.text1);
		rightText = (TextView) findViewById(android.R.id.text2);
		// This call must follow the label lookups, since the text attributes call setLeftText and
		// setRightText.
		applyAttributes(context, attrs);
		// applyAttributes only stores the flag, so this call is what first styles the labels.
		setChecked(checked);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WidgetToggleLeftRightText);
		// Only attributes present in the XML are visited, so absent ones keep their defaults and
		// checked stays false.
		int indexCount = a.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.WidgetToggleLeftRightText_checked:
				checked = a.getBoolean(attr, false);
				break;
			case R.styleable.WidgetToggleLeftRightText_leftText:
				setLeftText(a.getString(attr));
				break;
			case R.styleable.WidgetToggleLeftRightText_rightText:
				setRightText(a.getString(attr));
				break;
			}
		}
		a.recycle();
	}

	public boolean isChecked() {
		return checked;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case android.R.id.background:
			setChecked(!isChecked());
			break;
		}
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Checked puts the highlight background behind the right label and white text on the left;
		// unchecked mirrors this. A resource id of 0 removes a background.
		if (checked) {
			leftText.setTextColor(getResources().getColorStateList(
					R.color.white));
			rightText.setTextColor(getResources().getColorStateList(
					R.color.common_tab_color));
			leftText.setBackgroundResource(0);
			rightText
					.setBackgroundResource(R.drawable.widget_toggle_bg_checked);
		} else {
			leftText.setTextColor(getResources().getColorStateList(
					R.color.common_tab_color));
			rightText
					.setTextColor(getResources().getColorStateList(R.color.white));
			leftText.setBackgroundResource(R.drawable.widget_toggle_bg_checked);
			rightText.setBackgroundResource(0);
		}
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}

	/**
	 * Overrides View's version: the listener is not set on this layout but wrapped in a
	 * ToggleTextClickListener, which replaces this widget as the background's click handler.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		backgroundView.setOnClickListener(new ToggleTextClickListener(this, listener));
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}
}
