/*
 * Creates or edits a power timer. The hour and minute wheels, the week-day boxes and a target
 * become one row written through PowerDbProvider.timersUri. The target is either a saved power
 * mode or a single toggle with a state. A BeanPowerTimer in the "extra_timer_bean" extra switches
 * the screen to editing, and bindTimer copies it onto the widgets once initViews has built them.
 * The byMode flag, shared by bindTimer and onClick, says whether the mode grid or the toggle table
 * supplies the target.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.power.BeanPowerTimer;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerModeAdapter;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.provider.PowerDbProvider;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.WidgetBigToggleButton;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

public class ActPowerAddTimer extends FmActivityBase implements
		View.OnClickListener {
	WheelView hourWheel;
	WheelView minuteWheel;
	GridView modeGrid;
	Button confirmButton;
	TableLayout toggleTable;
	TextView summaryText;
	/**
	 * True while the mode grid is the active panel; recomputed from the grid's visibility each
	 * time button1 switches panels.
	 */
	boolean byMode;
	BeanPowerTimer timer;
	List modeButtons;
	LogicPowerMode logic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_powermode_timer_addnew);
		setTitleText(getString(R.string.act_main_title));
		initViews();
	}

	/**
	 * Builds one TitleEntry per value from from to to inclusive, pairing each number with its
	 * two-digit form. buildRange(0, 23) gives 24 entries, with 7 becoming "7" and "07".
	 */
	private ArrayList buildRange(int from, int to) {
		ArrayList labels = new ArrayList();
		for (int i = from; i <= to; i++) {
			labels.add(new TitleEntry(String.valueOf(i), String.format("%1$02d",
					i)));
		}
		return labels;
	}

	private void initViews() {
		timer = getIntent().getParcelableExtra("extra_timer_bean");
		Calendar c = Calendar.getInstance();
		c.getTime();

		byMode = timer == null;

		hourWheel = (WheelView) findViewById(R.id.wheel_timer_hour);
		if (hourWheel != null) {
			hourWheel.setAdapter(new TitleListAdapter(buildRange(0, 23)));
			// Wheel positions are item indexes, and each range starts at 0, so an index equals the
			// hour or minute.
			hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
			hourWheel.setVisibleItems(5);
			hourWheel.setCyclic(false);
			hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
		}

		minuteWheel = (WheelView) findViewById(R.id.wheel_timer_minute);
		if (minuteWheel != null) {
			minuteWheel.setAdapter(new TitleListAdapter(buildRange(0, 59)));
			minuteWheel.setCurrentItem(c.get(Calendar.MINUTE));
			minuteWheel.setVisibleItems(5);
			minuteWheel.setCyclic(false);
			minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
		}

		modeButtons = new ArrayList();
		modeGrid = (GridView) findViewById(android.R.id.list);
		summaryText = (TextView) findViewById(android.R.id.text2);
		findViewById(R.id.add_mode_confirm).setOnClickListener(this);

		logic = new LogicPowerMode(this);

		confirmButton = (Button) findViewById(android.R.id.button1);
		confirmButton.setOnClickListener(this);
		toggleTable = (TableLayout) findViewById(R.id.powertimer_item_toggle_controls_table);
		// Only the Wi-Fi toggle starts checked and selected, so a new toggle timer targets Wi-Fi
		// unless the user picks another.
		for (WidgetMutiStateToggle view : getModeToggles()) {
			view.setChecked(view.getId() == R.id.toggle_wifi);
			view.setSelected(view.getId() == R.id.toggle_wifi);
			view.setOnClickListener(new TimerToggleClickListener(this));
		}
		// The mode buttons must exist before bindTimer, which looks for the timer's mode among
		// them.
		loadModeButtons();
		bindTimer(timer);
	}

	/**
	 * Does nothing for a new timer. Only the hour and minute of timeMillis are used; the date is
	 * ignored.
	 */
	private void bindTimer(BeanPowerTimer t) {
		if (t != null) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(t.timeMillis);
			minuteWheel.setCurrentItem(c.get(Calendar.MINUTE));
			hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
			if (!TextUtils.isEmpty(t.range)) {
				List labels = getDayCheckBoxes();
				for (int i = 0; i < labels.size(); i++) {
					CheckBox cb = (CheckBox) labels.get(i);
					// Day codes are single digits joined by commas, so contains matches exactly
					// one day. Box i maps to i + 2 for i from 0 to 5, and box 6 maps to 1.
					// Example: range "2,1," keeps boxes 0 and 6 and unchecks the rest.
					if (!t.range.contains(String.valueOf(i == 6 ? 1 : i + 2))) {
						cb.setChecked(false);
					}
				}
			}
			// A mode button whose id matches selects the grid. Otherwise byMode stays false from
			// initViews and the toggle panel is used.
			for (WidgetBigToggleButton button : (List<WidgetBigToggleButton>) modeButtons) {
				if (button.getMode().modeId == t.modeId) {
					byMode = true;
				}
				button.setChecked(button.getMode().modeId == t.modeId);
			}

			if (!byMode) {
				for (WidgetMutiStateToggle toggle : getModeToggles()) {
					boolean isSelected = modeForId(toggle.getId()) == t.modeId;
					toggle.setSelected(isSelected);
					toggle.setState(isSelected ? t.state : 0);
				}
				// Flips the panels just as a tap on that button would, which also sets byMode and
				// updates the summary and button text.
				onClick(findViewById(android.R.id.button1));
			}
		}
	}

	private List getDayCheckBoxes() {
		List labels = new ArrayList();
		LinearLayout week = (LinearLayout) findViewById(R.id.powertimer_item_week_days_checkboxes);
		for (int i = 0; i < week.getChildCount(); i++) {
			CheckBox cb = (CheckBox) week.getChildAt(i);
			labels.add(cb);
		}
		return labels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.checkbox:
			for (WidgetBigToggleButton button : (List<WidgetBigToggleButton>) modeButtons) {
				button.setChecked(false);
			}
			((RadioButton) v).setChecked(true);
			break;
		case android.R.id.button1:
			toggleTable.setVisibility(toggleTable.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			modeGrid.setVisibility(modeGrid.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			byMode = modeGrid.getVisibility() == View.VISIBLE;
			summaryText.setText(R.string.powermode_tab_timer);
			summaryText
					.append(byMode ? getString(R.string.powermode_tab_mode)
							: getString(R.string.mode_toggles_title));
			confirmButton
					.setText(byMode ? getString(R.string.action_power_timer_add)
							: getString(R.string.powertimer_item_add_by));
			break;
		// The time is today's date at the wheel hour and minute, with zero seconds. modeId and
		// state stay -1 when nothing is selected, but the checks below return before saving in
		// that case.
		case R.id.add_mode_confirm:
			int modeId = -1, state = -1;
			WidgetBigToggleButton selectedButton = null;
			WidgetMutiStateToggle toggle = null;
			StringBuilder range = new StringBuilder();
			Calendar calTime = Calendar.getInstance();
			calTime.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
			calTime.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
			calTime.set(Calendar.SECOND, 0);
			calTime.set(Calendar.MILLISECOND, 0);
			long millis = calTime.getTimeInMillis();
			// The first target in list order for which isSelected is true wins; in mode timers,
			// state remains -1.
			if (byMode) {
				for (WidgetBigToggleButton button : (List<WidgetBigToggleButton>) modeButtons) {
					if (button.isSelected()) {
						modeId = button.getMode().modeId;
						selectedButton = button;
						break;
					}
				}
			} else {
				for (WidgetMutiStateToggle t : getModeToggles()) {
					if (t.isSelected()) {
						modeId = modeForId(t.getId());
						toggle = t;
						state = t.getState();
						break;
					}
				}
			}

			List<CheckBox> labels = getDayCheckBoxes();
			boolean empty = true;
			for (int i = 0; i < labels.size(); i++) {
				if (labels.get(i).isChecked()) {
					// Example: boxes 0 and 6 checked give "2,1,", with a trailing comma.
					range.append(i == 6 ? 1 : i + 2);
					range.append(",");
					empty = false;
				}
			}
			// Checks run days first, then mode, then toggle; each shows its toast and returns
			// without writing anything.
			if (empty) {
				ToastUtils.showShortToast(this,
						getString(R.string.powertimer_add_toast_empty_range));
				return;
			}

			if (byMode && selectedButton == null) {
				ToastUtils.showShortToast(this,
						getString(R.string.powertimer_add_toast_empty_mode));
				return;

			}
			if (!byMode && toggle == null) {
				ToastUtils.showShortToast(this,
						getString(R.string.powertimer_add_toast_empty_toggle));
				return;
			}

			ContentValues cv = new ContentValues();
			cv.put("modeid", modeId);
			cv.put("range", range.toString());
			cv.put("time", millis);
			cv.put("state", state);
			cv.put("enable", 1);
			try {
				// When a timer is being edited, its row is updated by timerId and success means at
				// least one row changed. Otherwise a new row is inserted and success means a
				// non-null Uri.
				ToastUtils.showShortToast(this, timer != null ? getContentResolver()
						.update(ContentUris.withAppendedId(
								PowerDbProvider.timersUri, timer.timerId), cv,
								null, null) > 0 ? getString(R.string.timers_add_success)
						: getString(R.string.timers_add_fail)
						: getContentResolver().insert(PowerDbProvider.timersUri,
								cv) != null ? getString(R.string.timers_add_success)
								: getString(R.string.timers_add_fail));
				// Reached after either outcome of the write; only an exception keeps the screen
				// open.
				setResult(Activity.RESULT_OK);
				finish();

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Walks the table row by row and returns the multi-state toggles in that order. GPS is always
	 * left out, and screen timeout is too when isJellyBean is set. Each left-out toggle is made
	 * INVISIBLE on every call, so it keeps its cell.
	 */
	final List<WidgetMutiStateToggle> getModeToggles() {
		List toggles = new ArrayList();
		for (int i = 0; i < toggleTable.getChildCount(); i++) {
			TableRow row = (TableRow) toggleTable.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				int rowId = row.getChildAt(j).getId();
				if (rowId != -1) {
					View v = row.findViewById(rowId);
					if (v instanceof WidgetMutiStateToggle) {
						WidgetMutiStateToggle t = (WidgetMutiStateToggle) v;
						if (rowId != R.id.toggle_gps
								&& (!(HiManagerApplication.isJellyBean) || rowId != R.id.toggle_screen_timeout)) {
							toggles.add(t);
						} else {
							t.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
		return toggles;
	}

	/**
	 * Creates one button per stored mode in getPowerModes order, with only the first checked;
	 * clearing first stops repeated calls from duplicating buttons.
	 */
	private void loadModeButtons() {
		modeButtons.clear();
		List modes = logic.getPowerModes();
		for (int i = 0; i < modes.size(); i++) {
			PowerModeConfig mode = (PowerModeConfig) modes.get(i);
			WidgetBigToggleButton button = new WidgetBigToggleButton(this, mode,
					null);
			button.setTextAndIcon(mode.modeName, mode.iconRes);
			button.setOnClickListener(this);
			button.setChecked(i == 0 ? true : false);
			modeButtons.add(button);
		}
		modeGrid.setAdapter(new PowerModeAdapter(modeButtons));
	}

	/**
	 * These codes go into the modeid column for toggle timers. bindTimer compares them with the
	 * stored modeId, so changing a code stops saved timers from matching their toggle. Unknown ids
	 * give -1.
	 */
	private int modeForId(int id) {
		switch (id) {
		case R.id.toggle_wifi:
			return 2000;
		case R.id.toggle_data:
			return 2001;
		case R.id.toggle_bluetooth:
			return 2002;
		case R.id.toggle_airplane:
			return 2003;
		case R.id.toggle_sync:
			return 2004;
		case R.id.toggle_brightness:
			return 2005;
		case R.id.toggle_ringer:
			return 2006;
		case R.id.toggle_vibrate:
			return 2007;
		case R.id.toggle_screen_rotate:
			return 2008;
		case R.id.toggle_media_volume:
			return 2009;
		case R.id.toggle_haptic:
			return 2010;
		case R.id.toggle_animation_level:
			return 2012;
		case R.id.toggle_afwall:
			return 2014;
		case R.id.toggle_screen_timeout:
			return 2011;
		default:
			return -1;
		}
	}
}
