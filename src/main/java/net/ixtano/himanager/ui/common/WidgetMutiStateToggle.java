/*
 * A toggle button that works either as a plain on/off switch or, when a maximum level is
 * configured, as a multi-level button. In level mode the top icon level, the label and the text
 * color follow the current level. XML attributes supply the labels, the maximum and the fallback
 * level. setState and getState pick the mode by whether maxLevel is above zero. The optional
 * listener is notified only when requestUpdate is called.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

public class WidgetMutiStateToggle extends ToggleButton implements CompoundButton.OnCheckedChangeListener {

	Context context;
	/**
	 * Zero, the value when the attribute is absent, means plain checked/unchecked mode.
	 */
	public int maxLevel;
	public int fallbackLevel;
	public int currentLevel;
	// 可以支持在按钮下方增加一些文字说明
	CharSequence[] tableLabels;
	OnToggleStateChangedListener updateHandler;

	public WidgetMutiStateToggle(Context context) {
		// Without attributes maxLevel stays 0, so an instance built this way always runs in
		// checked mode.
		super(context, null, R.style.MultiStateToggleStyle);
		this.context = context;
		setOnCheckedChangeListener(this);

	}

	public WidgetMutiStateToggle(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.MultiStateToggleStyle);
		this.context = context;
		setOnCheckedChangeListener(this);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.MutiStateToggleButton);

		for (int j = 0; j < tArray.getIndexCount(); j++) {
			int attr = tArray.getIndex(j);
			switch (attr) {
			case 0:
				tableLabels = tArray.getTextArray(attr);
				// The first label is shown until a level is applied.
				setText(tableLabels[0]);
				break;
			case 1:
				maxLevel = tArray.getInt(attr, 0);
				break;
			case 2:
				fallbackLevel = tArray.getInt(attr, 0);
				break;
			}
		}
		tArray.recycle();
	}

	public void requestUpdate() {
		if (updateHandler != null) {
			updateHandler.onStateChanged(this);
		}
	}

	public void updateImageLevel(int level) {
		// Levels above maxLevel fall back: with maxLevel 2 and fallbackLevel 0, a request for
		// level 3 yields 0, while level 2 is kept as is.
		this.currentLevel = (level > maxLevel) ? fallbackLevel : level;
		LogUtil.debug(this, "updateImageLevel mMaxLevel " + maxLevel + "level " + level);
		// Only the first non-null compound drawable is used; the loop breaks after it, and the
		// result is always placed in the top position.
		for (Drawable d : this.getCompoundDrawables()) {
			if (d == null)
				continue;

			// A throwaway ImageView applies the level to the drawable, and its getDrawable hands
			// that drawable back for reuse.
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(d);
			iv.setImageLevel(currentLevel);

			// update image icon
			setCompoundDrawablesWithIntrinsicBounds(null, iv.getDrawable(), null, null);
			// Levels above the fallback count as active and turn the text green; the fallback
			// level and below stay gray.
			setTextColor(getResources().getColor(
					(currentLevel > fallbackLevel) ? R.color.mid_green : R.color.mid_gray));

			// also update text
			if (tableLabels != null) {
				// Labels are indexed by level, so the label array needs an entry for every level
				// from 0 up to maxLevel.
				setText(tableLabels[currentLevel]);
			}
			break;
		}
	}

	public int getState() {
		// In level mode this returns the level; otherwise it returns 1 for checked and 0 for
		// unchecked.
		return maxLevel > 0 ? currentLevel : isChecked() ? 1 : 0;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the text color in step with checked mode; in level mode the color is set in
		// updateImageLevel instead.
		setTextColor(getResources().getColor(isChecked ? R.color.mid_green : R.color.mid_gray));
	}

	/**
	 * Sets the state of this toggle. Uses the image level when levels are
	 * configured, otherwise the checked state (1 means checked).
	 */
	public void setState(int state) {
		if (maxLevel > 0) {
			this.currentLevel = state;
			// Goes through the same clamping, so an out-of-range state ends up as fallbackLevel.
			updateImageLevel(this.currentLevel);
		} else
			setChecked(state == 1 ? true : false);
	}

	public void setUpdateHandler(OnToggleStateChangedListener handler) {
		this.updateHandler = handler;
	}
}
