/*
 * Edits one power mode. loadModeSettings fills each row from a PowerModeConfig passed as the
 * "extra_power_mode" extra, or from the device's current state read through LogicPowerMode when no
 * extra is passed. Each row has two parts: the setting itself, and an icon toggle that marks
 * whether the preset defines that field. The value -9999 marks a field left unset. onToggled keeps
 * the airplane row and the radio rows apart, and uses the updating flag to ignore callbacks that
 * its own changes may cause.
 */
package net.ixtano.himanager.ui.power;

import android.content.ContentResolver;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.ui.common.CheckedToggleListener;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

public class ActPowerAddMode extends FmActivityBase implements CheckedToggleListener {
	WidgetSettingItem mainSwitchItem;
	WidgetSettingItem wifiItem;
	WidgetSettingItem bluetoothItem;
	WidgetSettingItem gpsItem;
	WidgetSettingItem syncItem;
	WidgetSettingItem brightnessItem;
	WidgetSettingItem sleepDelayItem;
	WidgetSettingItem vibrateItem;
	WidgetSettingItem screenOffItem;
	WidgetSettingItem ringerItem;
	WidgetSettingItem soundItem;
	WidgetSettingItem hapticItem;
	WidgetSettingItem autoRotateItem;
	EditText nameEdit;
	/**
	 * Set while onToggled changes other switches itself, so toggle events raised by those changes
	 * are not handled as user input.
	 */
	boolean updating;
	PowerModeConfig powerMode;
	LogicPowerMode logic;

	/**
	 * True when a preset was passed in; every value and every "set" flag in loadModeSettings
	 * branches on it.
	 */
	boolean hasPreset;
	/**
	 * Id of the preset being edited, 0 for a new mode.
	 */
	int modeId;
	String[] sleepDelayLabels;
	String[] brightnessLabels;
	String[] screenOffLabels;
	String[] valueCodes;
	/**
	 * 如果true,曾经编辑设置过
	 */
	boolean hasSetting;

	/**
	 * Called for every row registered with setToggleOnCheckChanged. Any change of the airplane row
	 * clears Wi-Fi, Bluetooth, GPS and sync. Turning one of those four on while airplane is
	 * checked clears airplane.
	 */
	@Override
	public void onToggled(View toggleButton, CompoundButton checkBox,
			boolean isChecked) {
		switch (toggleButton.getId()) {
		// 飞行模式开关
		case R.id.widget_item_power_mode_main_switch:
			// The updating guard keeps the four clears below from re-entering this method's
			// handling; while it is set, the cleared rows leave airplane alone.
			if (!updating) {
				ToastUtils.showShortToast(this,
						getString(R.string.checked_airplane));
				updating = true;
				wifiItem.setToggleChecked(false);
				bluetoothItem.setToggleChecked(false);
				gpsItem.setToggleChecked(false);
				syncItem.setToggleChecked(false);
				updating = false;
			}
			break;
		case R.id.widget_item_power_mode_wifi:
		case R.id.widget_item_power_mode_bluetooth:
		case R.id.widget_item_power_mode_gps:
		case R.id.widget_item_power_mode_sync:
			// Only a switch being turned on counts here; turning one off while airplane is checked
			// changes nothing.
			if (mainSwitchItem.isToggleChecked() && isChecked) {
				if (!updating) {
					updating = true;
					mainSwitchItem.setToggleChecked(false);
					ToastUtils.showShortToast(this,
							getString(R.string.uncheck_airplane));
					updating = false;
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_power_mode);
		setTitleText(getString(R.string.act_main_title));
		loadModeSettings();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs once from onCreate, so all rows are filled before the user can touch them. Example: a
	 * preset with wifi 1 gives a checked Wi-Fi row with its icon marked. With wifi -9999 the row
	 * is unchecked and the icon unmarked. Without a preset, the row shows whether Wi-Fi is on now
	 * and the icon is unmarked.
	 */
	private void loadModeSettings() {
		powerMode = (PowerModeConfig) getIntent().getSerializableExtra(
				"extra_power_mode");
		logic = new LogicPowerMode(this);
		hasPreset = powerMode != null;
		modeId = hasPreset ? powerMode.modeId : 0;
		boolean airplaneMode = hasPreset ? powerMode.airplaneMode == 1 : logic
				.isAirplaneMode();
		// This flag tracks only the airplane field; every other row has its own flag below.
		hasSetting = powerMode != null ? powerMode.airplaneMode != -9999
				: false;
		boolean wifi = hasPreset ? powerMode.wifi == 1 : logic.isWifiEnabled();
		boolean wifiSetting = hasPreset ? powerMode.wifi != -9999 : false;

		boolean bluetooth = hasPreset ? powerMode.bluetooth == 1 : logic
				.isBluetoothOn();
		boolean bluetoothSetting = hasPreset ? powerMode.bluetooth != -9999
				: false;

		boolean gps = hasPreset ? powerMode.data == 1 : logic
				.isMobileDataEnabled();
		boolean gpsSetting = hasPreset ? powerMode.data != -9999 : false;

		// Without a preset, sync comes from the system's global auto-sync setting, not from
		// LogicPowerMode.
		boolean sync = hasPreset ? powerMode.sync == 1 : ContentResolver
				.getMasterSyncAutomatically();
		boolean syncSetting = hasPreset ? powerMode.sync != -9999 : false;

		int brightness = hasPreset ? powerMode.brightness : logic
				.getBrightness();
		boolean brightnessSetting = hasPreset ? powerMode.brightness != -9999
				: false;

		int screenOffTimeout = hasPreset ? powerMode.screenTimeout : logic
				.getScreenTimeoutLevel();
		boolean screenOffTimeoutSettings = hasPreset ? powerMode.screenTimeout != -9999
				: false;

		int backlightOff = hasPreset ? powerMode.screenAnim : logic
				.getAnimationLevel();
		boolean backlightOffSettings = hasPreset ? powerMode.screenAnim != -9999
				: false;

		boolean autoRotate = hasPreset ? powerMode.screenRotate == 1 : logic
				.isAutoRotate();
		boolean autoRotateSettings = hasPreset ? powerMode.screenRotate != -9999
				: false;

		boolean ringer = hasPreset ? powerMode.ringtoneMute == 1 : logic
				.isRingerNotNormal();
		boolean ringerSettings = hasPreset ? powerMode.ringtoneMute != -9999
				: false;

		boolean sound = hasPreset ? powerMode.mediaMute == 1 : logic
				.isMediaMute();
		boolean soundSettings = hasPreset ? powerMode.mediaMute != -9999
				: false;

		boolean vibrate = hasPreset ? powerMode.vibrate == 1 : logic
				.isVibrateOn();
		boolean vibrateSettings = hasPreset ? powerMode.vibrate != -9999 : false;

		boolean haptic = hasPreset ? powerMode.feedback == 1 : logic
				.isHapticEnabled();
		boolean hapticSettings = hasPreset ? powerMode.feedback != -9999 : false;

		// These label arrays are indexed directly by the stored level, so a level must be a valid
		// index into its array.
		sleepDelayLabels = getResources().getStringArray(
				R.array.sleep_delay_labels);
		brightnessLabels = getResources().getStringArray(
				R.array.brightness_labels);
		screenOffLabels = getResources().getStringArray(R.array.screen_labels);
		valueCodes = new String[] { "0", "1", "2" };

		mainSwitchItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_main_switch);
		RootCheckHelper helper = new RootCheckHelper(getApplicationContext(),
				17, false);
		// Without root access the airplane title gets the no-root notice appended; the row is
		// otherwise set up the same way.
		if (!helper.hasRootAccess()) {
			mainSwitchItem.setTitle(getApplicationContext().getString(
					R.string.act_main_title_airplane)
					+ getApplicationContext().getString(R.string.act_main_trouble_no_root));
		}
		mainSwitchItem.setToggleChecked(airplaneMode);
		mainSwitchItem.setToggleOnCheckChanged(this);
		mainSwitchItem.setIconToggleChecked(hasSetting);

		wifiItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_wifi);
		wifiItem.setToggleChecked(wifi);
		wifiItem.setToggleOnCheckChanged(this);
		wifiItem.setIconToggleChecked(wifiSetting);

		bluetoothItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_bluetooth);
		bluetoothItem.setToggleChecked(bluetooth);
		bluetoothItem.setToggleOnCheckChanged(this);
		bluetoothItem.setIconToggleChecked(bluetoothSetting);

		gpsItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_gps);
		gpsItem.setToggleChecked(gps);
		gpsItem.setToggleOnCheckChanged(this);
		gpsItem.setIconToggleChecked(gpsSetting);

		syncItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_sync);
		syncItem.setToggleChecked(sync);
		syncItem.setToggleOnCheckChanged(this);
		syncItem.setIconToggleChecked(syncSetting);

		brightnessItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_brightness);
		// The seek bar runs from 0 to 255, and the stored or current brightness is used directly
		// as its progress.
		brightnessItem.getSeekBar().setMax(255);
		brightnessItem.setSeekBarProgress(brightness);
		brightnessItem.setIconToggleChecked(brightnessSetting);

		sleepDelayItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_sleep_delay);
		// Taps on the field go to AddModeClickListener, and setFocusable(false) below stops the
		// keyboard from taking focus instead.
		sleepDelayItem.getEditText().setOnClickListener(
				new AddModeClickListener(this, sleepDelayItem, logic));
		// 如果未设置，等同于默认设置
		screenOffTimeout = screenOffTimeout == -9999 ? 0 : screenOffTimeout;
		// Example: a preset with screenTimeout -9999 becomes 0 just above, so the field shows
		// sleepDelayLabels[0] and 0 is kept as the row's value.
		sleepDelayItem.getEditText().setText(
				sleepDelayLabels[screenOffTimeout]);
		sleepDelayItem.getEditText().setFocusable(false);
		sleepDelayItem.setEditTextValue(screenOffTimeout);
		sleepDelayItem.setIconToggleChecked(screenOffTimeoutSettings);

		vibrateItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_vibrate);
		vibrateItem.setToggleChecked(autoRotate);
		vibrateItem.setIconToggleChecked(autoRotateSettings);

		screenOffItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_screen_off);
		screenOffItem.getEditText().setOnClickListener(
				new AddModeClickListener(this, screenOffItem, logic));
		// 如果未设置，等同于默认设置
		backlightOff = backlightOff == -9999 ? 0 : backlightOff;
		// Same defaulting as the sleep delay: -9999 becomes 0, so the field shows
		// screenOffLabels[0].
		screenOffItem.getEditText().setText(screenOffLabels[backlightOff]);
		screenOffItem.setEditTextValue(backlightOff);
		screenOffItem.getEditText().setFocusable(false);
		screenOffItem.setIconToggleChecked(backlightOffSettings);

		ringerItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_ringer);
		ringerItem.setToggleChecked(ringer);
		ringerItem.setIconToggleChecked(ringerSettings);

		soundItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_sound);
		soundItem.setToggleChecked(sound);
		soundItem.setIconToggleChecked(soundSettings);

		hapticItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_haptics);
		hapticItem.setToggleChecked(vibrate);
		hapticItem.setIconToggleChecked(vibrateSettings);

		autoRotateItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_mode_autorotate);
		autoRotateItem.setToggleChecked(haptic);
		autoRotateItem.setIconToggleChecked(hapticSettings);

		nameEdit = (EditText) findViewById(android.R.id.edit);
		// A new mode starts with an empty name.
		nameEdit.setText(powerMode != null ? powerMode.modeName : "");
		IconButton confirm = (IconButton) findViewById(R.id.add_mode_confirm);
		confirm.setOnClickListener(new AddModeClickListener(this, confirm));
	}
}
