/*
 * A generic settings row built from one inflated layout that holds every possible control. The
 * type attribute decides which single trailing control is visible: toggle, arrow, radio button,
 * seek bar, edit box or check box. A separate icon mode chooses between a plain left icon and a
 * toggle icon. An optional header with a divider can sit above the row. Click and long-click
 * listeners go to the inner main area rather than the row itself, wrapped together with this item.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixtano.himanager.R;

public class WidgetSettingItem extends LinearLayout {

	// 0 : icon, 1: icon-toggle
	private int iconMode;
	private Drawable iconDrawable;
	private TextView headerView;
	/**
	 * Set only from attribute index 7; it is false when that attribute is absent.
	 */
	private boolean clickEnabled;
	// layout component
	private TextView titleView;
	private TextView detailView;
	private SeekBar seekBar;
	TextView seekBarLabel;
	EditText editText;
	private View editContainer;
	private ToggleButton toggleButton;
	private TextView extraText;
	private RadioButton radioButton;
	private View clickArea;
	private CheckBox checkBox;
	private ImageView arrowView;
	private ToggleButton iconToggle;
	private ImageView iconLeft;
	View underSplitLine;

	// 1: Toggle Button, 2: Arrow, 3: RadioButton, 4: SeekBar, 5: Edit, 6: CheckBox
	private int type;

	/**
	 * This constructor looks up only a subset of views: toggleButton, checkBox, seekBar, editText,
	 * editContainer, iconToggle and extraText stay null. Members that touch those views therefore
	 * need the attribute constructor.
	 */
	public WidgetSettingItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
		titleView = (TextView) findViewById(R.id.setting_item_title);
		detailView = (TextView) findViewById(R.id.setting_item_detail);
		arrowView = (ImageView) findViewById(R.id.setting_item_arrow);
		iconLeft = (ImageView) findViewById(android.R.id.icon1);
		underSplitLine = findViewById(R.id.setting_item_sbutton);
		clickArea = findViewById(R.id.setting_item_main);
		radioButton = (RadioButton) findViewById(R.id.setting_item_radio_button);
		headerView = (TextView) findViewById(android.R.id.text1);
		setFocusableInTouchMode(true);
	}

	public WidgetSettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
		titleView = (TextView) findViewById(R.id.setting_item_title);
		detailView = (TextView) findViewById(R.id.setting_item_detail);
		toggleButton = (ToggleButton) findViewById(R.id.setting_item_toggle);
		arrowView = (ImageView) findViewById(R.id.setting_item_arrow);
		radioButton = (RadioButton) findViewById(R.id.setting_item_radio_button);
		checkBox = (CheckBox) findViewById(R.id.setting_item_check);
		iconLeft = (ImageView) findViewById(android.R.id.icon1);
		iconToggle = (ToggleButton) findViewById(android.R.id.icon2);
		headerView = (TextView) findViewById(android.R.id.text1);
		seekBar = (SeekBar) findViewById(R.id.setting_item_seekbar);
		seekBarLabel = (TextView) findViewById(R.id.setting_item_seekbar_label);
		editContainer = findViewById(R.id.setting_item_edit);
		editText = (EditText) findViewById(android.R.id.edit);
		clickArea = findViewById(R.id.setting_item_main);
		extraText = (TextView) findViewById(R.id.setting_item_extra);
		underSplitLine = findViewById(R.id.setting_item_sbutton);
		// Attributes are read before the visibility pass so that type, iconMode and clickEnabled
		// are known. With no type attribute, type stays 0 and every trailing control is hidden.
		applyAttributes(context, attrs);
		int toggleVisibility = (type == 1) ? VISIBLE : GONE;
		toggleButton.setVisibility(toggleVisibility);
		arrowView.setVisibility((type == 2) ? VISIBLE : GONE);
		radioButton.setVisibility((type == 3) ? VISIBLE : GONE);
		findViewById(R.id.setting_item_seekbar_main).setVisibility((type == 4) ? VISIBLE : GONE);
		editContainer.setVisibility((type == 5) ? VISIBLE : GONE);
		checkBox.setVisibility((type == 6) ? VISIBLE : GONE);
		// iconMode is 0 unless XML sets it, so the plain left icon is shown by default.
		iconLeft.setVisibility((iconMode == 0) ? VISIBLE : GONE);
		iconToggle.setVisibility((iconMode == 1) ? VISIBLE : GONE);
		// The main area is clickable for arrow rows with a plain icon, or whenever clickEnabled is
		// set. For example, type 1 with clickEnabled false stays unclickable.
		clickArea.setClickable((iconMode == 0 && type == 2) || clickEnabled);

		// The same drawable serves as the image of the plain icon or as the background of the icon
		// toggle.
		if (iconMode == 0)
			iconLeft.setImageDrawable(iconDrawable);
		else
			iconToggle.setBackgroundDrawable(iconDrawable);
		// Hides the detail line when no detail text ended up set, which also covers an absent
		// detail attribute.
		detailView.setVisibility((!TextUtils.isEmpty(detailView.getText())) ? VISIBLE : GONE);

		// listener
		seekBar.setOnSeekBarChangeListener(new SeekBarPercentListener(this));
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetSettingItem);
		for (int j = 0; j < tArray.getIndexCount(); j++) {
			// Only attributes present in XML are visited, so the getInt defaults below matter only
			// for present values; the indices follow the order of the WidgetSettingItem styleable.
			int attr = tArray.getIndex(j);
			switch (attr) {
			case 0:
				type = tArray.getInt(attr, 1);
				break;
			case 1:
				iconMode = tArray.getInt(attr, 1);
				break;
			case 2:
				setTitle(tArray.getString(attr));
				break;
			case 3:
				setDetail(tArray.getString(attr));
				break;
			case 4:
				iconDrawable = tArray.getDrawable(attr);
				break;
			case 5:
				// One flag shows or hides both the header text and the divider beneath it.
				boolean showTitle = tArray.getBoolean(attr, false);
				findViewById(R.id.bottom_line).setVisibility(showTitle ? VISIBLE : GONE);
				headerView.setVisibility(showTitle ? VISIBLE : GONE);
				break;
			case 6:
				headerView.setText(tArray.getString(attr));
				break;
			case 7:
				clickEnabled = tArray.getBoolean(attr, true);
				break;
			case 8:
				extraText.setText(tArray.getString(attr));
				break;
			}
		}
		tArray.recycle();
	}

	public void setTitleAppearance(Context context, int resId) {
		titleView.setTextAppearance(context, resId);
	}

	public boolean isToggleChecked() {
		return toggleButton.isChecked();
	}

	public boolean isIconToggleChecked() {
		return iconToggle.isChecked();
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public EditText getEditText() {
		return editText;
	}

	public int getEditTextValue() {
		// The value lives in the edit box tag set by setEditTextValue, not in its text, and is
		// parsed back from the tag's string form.
		if (isIconToggleChecked()) {
			return Integer.parseInt(editText.getTag().toString());
		}
		// -9999 marks the value as unset while the icon toggle is off.
		return -9999;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public int getSeekBarProgress() {
		return seekBar.getProgress();
	}

	public String getTitle() {
		return (String) titleView.getText();
	}

	public ToggleButton getToggleButton() {
		return toggleButton;
	}

	public int getToggleValue() {
		// Also gated by the icon toggle: when it is checked, the main toggle gives 1 or 0; when it
		// is unchecked, the result is -9999.
		if (isIconToggleChecked()) {
			return toggleButton.isChecked() ? 1 : 0;
		}

		return -9999;
	}

	public int getType() {
		return type;
	}

	public void setArrowVisibility(int visibility) {
		arrowView.setVisibility(visibility);
	}

	public void setDetail(String detail) {
		detailView.setText(detail);
		// A null or empty detail hides the line, so it takes no space in the row.
		detailView.setVisibility((!TextUtils.isEmpty(detail)) ? VISIBLE : GONE);
	}

	public void setEditText(String text) {
		editText.setText(text);
	}

	public void setEditTextValue(int value) {
		// Stored as a tag and leaves the visible text unchanged, so setEditText and this value are
		// independent.
		editText.setTag(value);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The title switches between the enabled and disabled text styles along with the controls
		// below.
		titleView.setTextAppearance(getContext(), enabled ? R.style.SettingItemTextEnabled : R.style.SettingItemTextDisabled);
		toggleButton.setEnabled(enabled);
		iconToggle.setEnabled(enabled);
		editContainer.setEnabled(enabled);
	}

	public void setHeaderText(String text) {
		// Null or empty text hides both the header and the divider; any other text shows both.
		boolean withHeader = (!TextUtils.isEmpty(text)) ? true : false;
		findViewById(R.id.bottom_line).setVisibility(withHeader ? VISIBLE : GONE);
		headerView.setVisibility(withHeader ? VISIBLE : GONE);
		headerView.setText(text);
	}

	public void setIconLeft(Drawable drawable) {
		iconLeft.setImageDrawable(drawable);
	}

	public void setIconToggleChecked(boolean checked) {
		iconToggle.setChecked(checked);
	}

	public void setIconToggleOnClickListener(View.OnClickListener listener) {
		iconToggle.setOnClickListener(listener);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The listener lands on the inner main area, not on this layout, wrapped together with
		// this item.
		clickArea.setOnClickListener(new SettingItemClickListener(this, listener));
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		clickArea.setOnLongClickListener(new SettingItemLongClickListener(this, listener));
	}

	public void setSeekBarProgress(int progress) {
		seekBar.setProgress(progress);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setToggleButtonOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// Attaches the listener directly, replacing any wrapper set by setToggleOnCheckChanged.
		toggleButton.setOnCheckedChangeListener(listener);
	}

	public void setToggleChecked(boolean checked) {
		toggleButton.setChecked(checked);
	}

	public void setToggleOnCheckChanged(CheckedToggleListener listener) {
		// The caller's listener is wrapped together with this item rather than attached directly,
		// and it replaces any listener set earlier on the toggle.
		toggleButton.setOnCheckedChangeListener(new SettingItemCheckListener(this, listener, this));
	}

	public void setUnderSplitLineVisibility(int i) {
		underSplitLine.setVisibility(i);
	}
}
