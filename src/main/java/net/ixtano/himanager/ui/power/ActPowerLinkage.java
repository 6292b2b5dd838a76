/*
 * Shows the power linkage options. Each check-and-edit row restores an on/off flag and a delay
 * from PowerPrefs. Delays are shown in seconds, except the Wi-Fi auto-off delay, which is shown in
 * minutes. Changes go to the LinkageSwitchListener, LinkageCheckClickListener,
 * LinkageToggleClickListener and DelayTextWatcher objects given this activity. The last row
 * reflects whether the system media scanner receiver component is disabled.
 */
package net.ixtano.himanager.ui.power;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ActPowerLinkage extends FragmentActivity {
	PowerPrefs powerLogic;
	DialogHelper dialogHelper;
	WidgetSettingItemCheckEdit lockDelayItem;
	WidgetSettingItemCheckEdit timeoutItem;
	WidgetSettingItemCheckEdit minuteItem;
	WidgetSettingItemCheckEdit lastItem;
	WidgetSettingItemCheckEdit delayItem;
	WidgetSettingItem mediaScanItem;

	/**
	 * Package and class of the platform media scanner receiver, whose enabled state is read from
	 * the PackageManager.
	 */
	final static ComponentName mediaScannerComponent = new ComponentName(
			"com.android.providers.media",
			"com.android.providers.media.MediaScannerReceiver");

	/**
	 * Queues a LinkageRunnable on the application's secondary background handler instead of
	 * running it here; restart is passed through unchanged.
	 */
	final void postRefresh(boolean restart) {
		((HiManagerApplication) getApplicationContext())
				.getBackgroundHandler().getSecondaryHandler().post(new LinkageRunnable(
				this, restart));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_powermode_linkage);
		initViews();
	}

	private void initViews() {
		powerLogic = new PowerPrefs(this);
		dialogHelper = new DialogHelper(this);

		lockDelayItem = (WidgetSettingItemCheckEdit) findViewById(R.id.widget_item_power_linkage_data);
		// The change listener is attached before setChecked, so restoring a checked state fires
		// it; the minute and last rows set their state first.
		lockDelayItem.getCheckBox().setOnCheckedChangeListener(
				new LinkageSwitchListener(this, lockDelayItem));
		lockDelayItem.getCheckBox().setChecked(
				powerLogic.isSmartDataOffEnabled());
		// Example: a stored delay of 30000 shows as "30".
		lockDelayItem.getEditText().setText(
				String.valueOf(powerLogic.getSmartDataOffDelay() / 1000L));
		// Watchers are added after setText, so filling in the stored value does not trigger them.
		lockDelayItem.getEditText().addTextChangedListener(
				new DelayTextWatcher(this, lockDelayItem));

		timeoutItem = (WidgetSettingItemCheckEdit) findViewById(R.id.widget_item_power_linkage_wifi);
		timeoutItem.getCheckBox().setOnCheckedChangeListener(
				new LinkageSwitchListener(this, timeoutItem));
		timeoutItem.getCheckBox().setChecked(
				powerLogic.isSmartWifiOffEnabled());
		timeoutItem.getEditText().setText(
				String.valueOf(powerLogic.getSmartWifiOffDelay() / 1000L));
		timeoutItem.getEditText().addTextChangedListener(
				new DelayTextWatcher(this, timeoutItem));

		minuteItem = (WidgetSettingItemCheckEdit) findViewById(R.id.widget_item_power_linkage_minute);
		minuteItem.getCheckBox().setChecked(powerLogic.isWifiAutoOffEnabled());
		minuteItem.getCheckBox().setOnCheckedChangeListener(
				new LinkageSwitchListener(this, minuteItem));
		// Example: a stored 600000 shows as "10".
		minuteItem.getEditText().setText(
				String.valueOf(powerLogic.getWifiAutoOffDelay() / 60000L));
		minuteItem.getEditText().addTextChangedListener(
				new DelayTextWatcher(this, minuteItem));

		lastItem = (WidgetSettingItemCheckEdit) findViewById(R.id.widget_item_power_linkage_last);
		lastItem.getCheckBox().setChecked(powerLogic.isScreenFaceDownMute());
		lastItem.getCheckBox().setOnCheckedChangeListener(
				new LinkageSwitchListener(this, lastItem));
		lastItem.getEditText().addTextChangedListener(
				new DelayTextWatcher(this, lastItem));
		// This row's field gets no stored value and cannot be edited.
		lastItem.getEditText().setEnabled(false);

		delayItem = (WidgetSettingItemCheckEdit) findViewById(R.id.widget_item_power_linkage_delay);
		delayItem.getCheckBox().setChecked(
				powerLogic.isScreenOffReduceCpuFreq());
		// This row reacts to clicks rather than checked changes, so restoring its state above
		// fires nothing.
		delayItem.getCheckBox().setOnClickListener(
				new LinkageCheckClickListener(this));
		delayItem.getEditText().setText(
				String.valueOf(powerLogic.getScreenCpuReduceDelay() / 1000L));
		delayItem.getEditText().addTextChangedListener(
				new DelayTextWatcher(this, delayItem));

		boolean isDisabled = this.getPackageManager()
				.getComponentEnabledSetting(mediaScannerComponent) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

		mediaScanItem = (WidgetSettingItem) findViewById(R.id.widget_item_power_linkage_media_mounts);
		// The toggle's state from the layout, read before it is set from the component, is handed
		// to the listener.
		boolean prevChecked = mediaScanItem.getToggleButton().isChecked();
		mediaScanItem.getToggleButton().setChecked(isDisabled);
		mediaScanItem.getToggleButton().setOnClickListener(
				new LinkageToggleClickListener(this, prevChecked));
	}
}
