/*
 * A row of up to three text buttons and a checkbox, separated by dividers. Labels come from XML
 * attributes, and an empty label hides its button. Every label or checkbox-visibility change
 * recomputes which dividers show. Clicks on the three buttons go to one shared listener unless a
 * per-button listener replaces it.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class SelectButton extends LinearLayout implements View.OnClickListener {
	private String button1Text, button2Text, button3Text;
	private TextView button1View, button2View, button3View;
	private View.OnClickListener selectClickListener;
	
	public SelectButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater.from(context).inflate(R.layout.select_button_group, this, true);
		// Attributes are read first, but the text setters must wait until all three views are
		// found, because each setter calls updateDividers and that reads every button.
		parseAttributes(context, attributeSet);
		button1View = (TextView) findViewById(android.R.id.text1);
		button2View = (TextView) findViewById(android.R.id.text2);
		button3View = (TextView) findViewById(R.id.select_buttons_selall);
		setButton1Text(button1Text);
		setButton2Text(button2Text);
		setButton3Text(button3Text);
		button1View.setOnClickListener(this);
		button2View.setOnClickListener(this);
		button3View.setOnClickListener(this);
		updateDividers();
	}
	
	private void parseAttributes(Context c, AttributeSet attrs) {
		TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SelectButton);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.SelectButton_select_button1_text:
				button1Text = a.getString(attr);
				break;
			case R.styleable.SelectButton_select_button2_text:
				button2Text = a.getString(attr);
				break;
			case R.styleable.SelectButton_select_button3_text:
				button3Text = a.getString(attr);
				break;
			}
		}
		a.recycle();
	}
	
	/**
	 * A divider shows only when both of its neighbours are visible. For example, an empty second
	 * label hides button2, so divider1 and divider2 both hide, while divider3 still depends on
	 * button3 and the checkbox.
	 */
	void updateDividers() {
		findViewById(R.id.divider1).setVisibility(button1View.getVisibility() == View.VISIBLE && button2View.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		findViewById(R.id.divider2).setVisibility(button2View.getVisibility() == View.VISIBLE && button3View.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		findViewById(R.id.divider3).setVisibility(button3View.getVisibility() == View.VISIBLE && getCheckBox().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public CheckBox getCheckBox() {
		return (CheckBox) findViewById(android.R.id.checkbox);
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing until setSelectButtonOnClickListener is called. The clicked view is passed
		// on so the listener can tell the buttons apart.
		if (selectClickListener != null) {
			selectClickListener.onClick(v);
		}
	}

	public void setButton1Text(String button1Text) {
		button1View.setText(button1Text);
		button1View.setVisibility(TextUtils.isEmpty(button1Text) ? View.GONE : View.VISIBLE);
		updateDividers();
	}

	/**
	 * Only the enabled state changes; visibility and dividers are left as they are.
	 */
	public void setButton2Enable(boolean enable) {
		button2View.setEnabled(enable);
	}
	
	/**
	 * Replaces this group as the button's click listener, so button2 clicks stop reaching the
	 * shared select listener.
	 */
	public void setButton2OnClickListener(View.OnClickListener clickListener) {
		button2View.setOnClickListener(clickListener);
	}
	
	public void setButton2Text(String button2Text) {
		button2View.setText(button2Text);
		button2View.setVisibility(TextUtils.isEmpty(button2Text) ? View.GONE : View.VISIBLE);
		updateDividers();
	}

	public void setButton3Enable(boolean enable) {
		button3View.setEnabled(enable);
	}
	
	/**
	 * Likewise, button3 clicks then bypass the shared select listener.
	 */
	public void setButton3OnClickListener(View.OnClickListener clickListener) {
		button3View.setOnClickListener(clickListener);
	}
	
	public void setButton3Text(String button3Text) {
		button3View.setText(button3Text);
		button3View.setVisibility(TextUtils.isEmpty(button3Text) ? View.GONE : View.VISIBLE);
		updateDividers();
	}
	
	public void setCheckBoxVisible(boolean visible) {
		getCheckBox().setVisibility(visible ? View.VISIBLE : View.GONE);
		updateDividers();
	}
	
	public void setSelectButtonOnClickListener(View.OnClickListener clickListener) {
		this.selectClickListener = clickListener;
	}
}
