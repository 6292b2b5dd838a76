/*
 * A settings row with a check box, title, detail line and an edit box whose input type and maximum
 * length come from XML. It also has an optional header and a toggle that is looked up on first
 * use. Attributes fill the views right after inflation, and then the input type is applied. A back
 * key press in the edit box drops its focus. Enabling or disabling restyles both texts and
 * switches the toggle and the edit box together.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixtano.himanager.R;

public class WidgetSettingItemCheckEdit extends RelativeLayout implements View.OnKeyListener {

	private TextView titleView;
	private TextView detailView;
	private EditText editText;
	private CheckBox checkBox;
	private TextView headerView;
	ToggleButton toggle;
	// 设定EditText的InMode,分为NUMBER(1) / TEXT(2)
	private int inputMode;

	public WidgetSettingItemCheckEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_setting_item_check_edit, this, true);
		headerView = (TextView) findViewById(R.id.settingItemSpecialButton);
		checkBox = (CheckBox) findViewById(android.R.id.checkbox);
		titleView = (TextView) findViewById(android.R.id.text1);
		editText = (EditText) findViewById(android.R.id.edit);
		// Registered before attributes are read; the listener only clears focus on the back key.
		editText.setOnKeyListener(this);
		detailView = (TextView) findViewById(android.R.id.text2);
		// Attributes must be read before the input type is chosen, because they set inputMode.
		applyAttributes(context, attrs);

		// 设置EditText的输入模式
		editText.setInputType(inputMode == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Only attributes present in XML are visited; their indices follow the order of the
		// WidgetSettingCheckEdit styleable.
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetSettingCheckEdit);

		for (int j = 0; j < tArray.getIndexCount(); j++) {
			int attr = tArray.getIndex(j);
			switch (attr) {
			case 0:
				boolean showTitle = tArray.getBoolean(attr, false);
				findViewById(R.id.bottom_line).setVisibility(showTitle ? VISIBLE : GONE);
				headerView.setVisibility(showTitle ? VISIBLE : GONE);
				break;
			case 1:
				headerView.setText(tArray.getString(attr));
				break;
			// R.id.checkbox
			case 2:
				setChecked2(tArray.getBoolean(attr, false));
				break;
			case 3:
				titleView.setText(tArray.getString(attr));
				break;
			case 4:
				detailView.setText(tArray.getString(attr));
				break;
			case 5:
				// The default of 1 only applies when the attribute is present. When it is absent,
				// inputMode stays 0, which counts as text because only 1 selects numbers.
				this.inputMode = tArray.getInt(attr, 1);
				break;
			case 6:
				setEditText(tArray.getString(attr));
				break;
			case 7:
				InputFilter[] fArray = new InputFilter[1];
				// Replaces any filters already on the edit box with a single length limit; for
				// example, a value of 4 caps input at four characters.
				fArray[0] = new InputFilter.LengthFilter(tArray.getInt(attr, 2));
				editText.setFilters(fArray);
				break;
			}
		}

		tArray.recycle();
	}

	public void showToggle() {
		// The toggle is found through the lazy getter, so this works before any other toggle call.
		getToggleButton().setVisibility(VISIBLE);
	}

	public void setChecked2(boolean checked) {
		checkBox.setChecked(checked);
	}

	public boolean isToggleChecked() {
		return getToggleButton().isChecked();
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public EditText getEditText() {
		return editText;
	}

	// 延迟查找Toggle按钮
	ToggleButton getToggleButton() {
		// Looked up once and cached; later calls reuse the field.
		if (toggle == null) {
			toggle = (ToggleButton) this.findViewById(android.R.id.toggle);
		}
		return toggle;
	}

	@Override
	// 返回键按下时清除EditText的焦点
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Fires for both key down and key up, and clearing focus twice does no harm. Returning
		// false lets the back key keep its normal handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			editText.clearFocus();
		}
		return false;
	}

	public void setEditText(String text) {
		editText.setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Both the title and the detail switch styles, and the edit box follows the enabled state.
		titleView.setTextAppearance(getContext(), enabled ? R.style.SettingItemTextEnabled : R.style.SettingItemTextDisabled);
		detailView.setTextAppearance(getContext(), enabled ? R.style.SettingItemTextEnabled : R.style.SettingItemTextDisabled);
		getToggleButton().setEnabled(enabled);
		editText.setEnabled(enabled);
	}

	public void setToggleChecked(boolean checked) {
		getToggleButton().setChecked(checked);
	}

	public void setToggleOnCheckChanged(CheckedToggleListener listener) {
		// Replaces any listener on the toggle with a wrapper that also receives this row.
		getToggleButton().setOnCheckedChangeListener(new CheckEditCheckListener(this, listener, this));
	}
}
