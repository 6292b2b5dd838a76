/*
 * Settings screen for automatic cleaning. onStart binds the layout's setting rows to values read
 * through LogicSettingHelper and attaches listeners that write changes back. The checkbox rows,
 * the on/off toggle, the frequency field, the start-time row and the history row are set up again
 * each time the activity starts, after onCreate has inflated the layout. onClick opens the
 * frequency picker through DialogHelper, and separate listener classes that receive this activity
 * handle the choices.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicSettingHelper;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ActAutoCleanSetting extends FmActivityBase implements View.OnClickListener {

	HiManagerApplication app;
	/**
	 * freqValues and freqLabels are parallel arrays read at the same frequency index.
	 */
	CharSequence[] freqValues;
	CharSequence[] freqLabels;
	/**
	 * Created anew in each onStart and used by onClick for the current frequency index, so onClick
	 * relies on onStart having run.
	 */
	LogicSettingHelper settingHelper;
	EditText freqEdit;

	WidgetSettingItem findSettingItem(int id) {
		return (WidgetSettingItem) findViewById(id);
	}

	/**
	 * Collects only the direct children of the container that are WidgetSettingItem rows, in
	 * layout order; rows nested deeper are not found.
	 */
	private List<WidgetSettingItem> getSettingItems() {
		List<WidgetSettingItem> localList = new ArrayList<WidgetSettingItem>();
		LinearLayout parent = (LinearLayout) findViewById(R.id.lineear_layout);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof WidgetSettingItem) {
				localList.add((WidgetSettingItem) child);
			}
		}
		return localList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The read-only text field and its row open the same picker.
		case android.R.id.edit:
		case R.id.auto_clean_freq_container:
			DialogHelper dialogHelper = new DialogHelper(this);
			// The wheel starts at the stored frequency index and shows the labels, with the
			// parallel values passed alongside them; AutoCleanFreqSelectListener handles
			// confirmation.
			dialogHelper.showWheelDialog(getTitleText(), getString(R.string.setting_auto_clean_freq), freqLabels, freqValues,
					5, getString(android.R.string.ok),
					new AutoCleanFreqSelectListener(this),
					getString(android.R.string.cancel), null,
					settingHelper.getAutoCleanFreqIndex(), false);
			break;
		case R.id.item_common_leak:
			startActivity(new Intent(this, FmCleanerTrash.class));
			break;
		case R.id.auto_clean_history_container:
			startActivity(new Intent(this, FmCleanerHistory.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_clean_setting);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String title = getString(R.string.setting_auto_clean_title);
		setTitleText(title);
		app = (HiManagerApplication) getApplicationContext();
		settingHelper = new LogicSettingHelper(app);

		// init checkboxes
		for (WidgetSettingItem item : getSettingItems()) {
			// Only rows of type 6 are bound to a stored checkbox state; other rows are skipped.
			if (item.getType() != 6) {
				continue;
			}
			// The row's view id, as a string, is the key under which its checkbox state is read
			// and written, so changing a row's id in the layout makes it read a different stored
			// state.
			String key = String.valueOf(item.getId());
			item.getCheckBox().setChecked(
					settingHelper.getAutoCleanItemState(key));
			item.getCheckBox().setOnCheckedChangeListener(
					new AutoCleanCheckListener(this, key));

		}

		// init frequency selection widget
		freqLabels = getResources().getStringArray(R.array.auto_clean_freq);
		freqValues = getResources().getStringArray(
				R.array.auto_clean_freq_values);

		freqEdit = findSettingItem(R.id.auto_clean_freq_container).getEditText();
		// Because the field cannot take focus, a tap goes to the click listener that opens the
		// picker instead of editing the text.
		freqEdit.setFocusable(false);
		freqEdit.setFocusableInTouchMode(false);
		// The stored frequency index has to fall within the label array.
		freqEdit.setText(freqLabels[settingHelper.getAutoCleanFreqIndex()]);
		freqEdit.setOnClickListener(this);
		findSettingItem(R.id.auto_clean_freq_container).setOnClickListener(
				this);

		// init toggle button
		findSettingItem(R.id.auto_clean_toggle)
				.setToggleChecked(settingHelper.getAutoCleanState());
		findSettingItem(R.id.auto_clean_toggle).setDetail(
				getString(settingHelper.getAutoCleanState() ? R.string.setting_auto_clean_on
						: R.string.setting_auto_clean_off));
		findSettingItem(R.id.auto_clean_toggle)
				.setToggleButtonOnCheckedChangeListener(
						new AutoCleanCheckListener2(this));

		// init start time selection
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",
				Locale.getDefault());
		// Each auto_clean_hours entry is parsed as a Long and formatted with the HH:mm pattern as
		// a time in milliseconds; the stored start-time index picks which entry is shown.
		String[] dateValues = this.getResources().getStringArray(
				R.array.auto_clean_hours);
		findSettingItem(R.id.auto_clean_time_container).setOnClickListener(
				new AutoCleanTimeClickListener(this, title, dateValues,
						formatter));
		findSettingItem(R.id.auto_clean_time_container).setDetail(
				getString(
						R.string.setting_auto_clean_time_format,
						formatter.format(Long.valueOf(dateValues[settingHelper
								.getAutoCleanStartTimeIndex()]))));

		// Each onStart sets these listeners again, replacing the earlier ones.
		findSettingItem(R.id.auto_clean_history_container).setOnClickListener(
				this);
	}
}
