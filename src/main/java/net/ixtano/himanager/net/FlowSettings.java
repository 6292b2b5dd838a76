/*
 * Wraps the app's preference store, through PreferenceHelper's typed getters and setters, with
 * named accessors for smart data switching, flow adjustment settings (province, brand, number,
 * content, frequency), service and notification switches, and saved switcher states. Each accessor
 * pairs a fixed key with the default returned when nothing is stored, so a getter and its setter
 * must use the same key string. setFlowServiceEnabled also starts or stops the statistics service
 * through FlowStatManager. computeNextAdjustFlowTime combines the stored frequency index and last
 * check time with a resources array to produce the next adjustment time.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.content.res.Resources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.TimeFormatUtils;

public class FlowSettings extends PreferenceHelper {

	/**
	 * Kept for resource lookups and for reaching FlowStatManager; the superclass receives the same
	 * context.
	 */
	private Context context;
	private final static DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

	public FlowSettings(Context context) {
		super(context);
		this.context = context;
	}

	public boolean isSmartWhenDataOn() {
		return getBoolean("pref_enable_smart_when_data_on", false);
	}

	public boolean isSmartWhenDataOff() {
		return getBoolean("pref_enable_smart_when_data_off", false);
	}

	public boolean isSmartWhenDataOnWifiEnabled() {
		return getBoolean("pref_smart_when_data_on_wifi_enable", false);
	}

	/**
	 * Unlike its data-on counterpart, this setting defaults to true when nothing is stored.
	 */
	public boolean isSmartWhenDataOffWifiEnabled() {
		return getBoolean("pref_smart_when_data_off_wifi_enable", true);
	}

	public boolean isDataSwitcherLocked() {
		return getBoolean("pref_data_switcher_locked", false);
	}

	public boolean isDataRotatorLocked() {
		return getBoolean("pref_data_rotator_locked", false);
	}

	/**
	 * Province and brand both read 0 when unset; their setters return PreferenceHelper's write
	 * result.
	 */
	public int getFlowAdjustProvince() {
		return getInt("pref_data_flow_adjust_province", 0);
	}

	public boolean setFlowAdjustProvince(int province) {
		return setInt("pref_data_flow_adjust_province", province);
	}

	public boolean isNextAdjustFlowNotNetwork() {
		return getBoolean("pref_next_adjust_flow_notnetwork", false);
	}

	public boolean setNextAdjustFlowNotNetwork(boolean notNetwork) {
		return setBoolean("pref_next_adjust_flow_notnetwork", notNetwork);
	}

	public int getFlowAdjustBrand() {
		return getInt("pref_data_flow_adjust_brand", 0);
	}

	public String getFlowAdjustNumberOrDefault(String defaultValue) {
		return getString("pref_data_flow_adjust_number", defaultValue);
	}

	public boolean isFlowServiceEnabled() {
		return getBoolean("pref_enable_flow_service", true);
	}

	/**
	 * The service is started or stopped before the flag is persisted, and the returned value is
	 * only the result of the preference write.
	 */
	public boolean setFlowServiceEnabled(boolean enabled) {
		if (enabled) {
			FlowStatManager.getInstance(context).startService2();
		} else {
			FlowStatManager.getInstance(context).stopService2();
		}
		return setBoolean("pref_enable_flow_service", enabled);
	}

	public boolean setFlowAdjustBrand(int brand) {
		return setInt("pref_data_flow_adjust_brand", brand);
	}

	/**
	 * Stores the timestamp that computeNextAdjustFlowTime reads back as the last check time.
	 */
	public boolean setNextAdjustFlowCheckTime(long millis) {
		return setLong("pref_next_adjust_flow_check_time", millis);
	}

	public boolean setFlowAdjustNumber(String value) {
		return setString("pref_data_flow_adjust_number", value);
	}

	/**
	 * Returns -1 when no id has been stored.
	 */
	public long getMainPkgId() {
		return getLong("pref_set_as_main_pkg", -1);
	}

	/**
	 * The value is an index into R.array.pref_key_auto_adjust_flow_freq_values, not a day count;
	 * index 0 is used when unset.
	 */
	public int getAutoAdjustFlowFreq() {
		return getInt("pref_auto_adjust_flow_freq", 0);
	}

	public boolean setAutoAdjustFlowFreq(int freq) {
		return setInt("pref_auto_adjust_flow_freq", freq);
	}

	public boolean setFlowAdjustContent(String value) {
		return setString("pref_data_flow_adjust_content", value);
	}

	public String getFlowAdjustContentOrDefault(String defaultValue) {
		return getString("pref_data_flow_adjust_content", defaultValue);
	}

	public boolean isNotificationEnabled() {
		return getBoolean("pref_enable_notification", true);
	}

	public boolean setLastAdjustFlowSuccessTime(long millis) {
		return setLong("pref_last_adjust_flow_success_time", millis);
	}

	public long getLastAdjustFlowSuccessTime() {
		return getLong("pref_last_adjust_flow_success_time", 0l);
	}

	/**
	 * Unlike most setters here, the write result is discarded.
	 */
	public void setMainPkgId(long id) {
		setLong("pref_set_as_main_pkg", id);
	}

	public boolean isTabConnectWifiGuide() {
		return getBoolean("pref_tab_connnect_wifi_guide", false);
	}

	public void setTabConnectWifiGuide(boolean should) {
		setBoolean("pref_tab_connnect_wifi_guide", should);
	}

	public void setFirstTimeBoot(boolean value) {
		setBoolean("pref_first_time_boot", value);
	}

	/**
	 * Defaults to true, so it reads as a first boot until setFirstTimeBoot(false) is stored.
	 */
	public boolean isFirstTimeBoot() {
		return getBoolean("pref_first_time_boot", true);
	}

	public boolean isBootApnSettingEnabled() {
		return getBoolean("pref_enable_boot_apn_setting", true);
	}

	public void setDataSwitcherLastState(String value) {
		setString("pref_data_switcher_last_state_str", value);
	}

	/**
	 * Returns null when no state has been saved, so callers must handle that case.
	 */
	public String getDataSwitcherLastState() {
		return getString("pref_data_switcher_last_state_str", null);
	}

	public void setDataRotatorLastState(String value) {
		setString("pref_data_rotator_last_state_str", value);
	}

	public String getDataRotatorLastState() {
		return getString("pref_data_rotator_last_state_str", null);
	}

	public long computeNextAdjustFlowTime() {
		Resources res = context.getResources();
		// The stored frequency must be a valid index into this array, whose entries are day counts
		// as decimal strings; the chosen entry times 86400000 (ms per day) gives the interval,
		// e.g. an entry of "3" yields 259200000.
		String[] freqIntValues = res.getStringArray(R.array.pref_key_auto_adjust_flow_freq_values);
		// 将流量校正频率转化为毫秒
		int intervalMillis = Integer.parseInt(freqIntValues[getAutoAdjustFlowFreq()].toString()) * 86400000;
		// Read under the key written by setNextAdjustFlowCheckTime; 0 means no check has been
		// recorded.
		long lastCheckTime = getLong("pref_next_adjust_flow_check_time", 0l);
		Calendar lastCal = Calendar.getInstance();
		lastCal.setTimeInMillis(lastCheckTime);
		// 校正时间的细节控制，如果上次校正日期为0（未曾校正），则指定校正时间为12点整
		int hour = lastCheckTime == 0l ? 12 : lastCal.get(Calendar.HOUR_OF_DAY);
		int minute = lastCheckTime == 0l ? 0 : lastCal.get(Calendar.MINUTE);
		int seconds = lastCheckTime == 0l ? 0 : lastCal.get(Calendar.SECOND);
		int millis = 0;
		long nextTime = 0l;
		// 当前日期
		Calendar currentCal = Calendar.getInstance();
		// Example: last check yesterday at 09:30:15, interval 86400000, now 08:00 today; yesterday
		// plus one day is today 09:30:15, which is not earlier than now, so the else branch sets
		// today to 09:30:15.000 and adds a day, giving tomorrow 09:30:15.
		if (lastCheckTime + intervalMillis < currentCal.getTimeInMillis()) {// 上次校正日期+频率小于当前日期
																			// ，则以上次校正日期+频率为下次日期
			nextTime = lastCheckTime + intervalMillis;
		} else {// 否则将当前日期中的时，分，秒，修改为上次校正的时，分，秒
			currentCal.set(Calendar.HOUR_OF_DAY, hour);
			currentCal.set(Calendar.MINUTE, minute);
			currentCal.set(Calendar.SECOND, seconds);
			// Milliseconds are zeroed so the result lands on a whole second.
			currentCal.set(Calendar.MILLISECOND, millis);
			nextTime = currentCal.getTimeInMillis() + intervalMillis;
		}
		LogUtil.debug(context, "时：" + hour + "分：" + minute + "秒：" + seconds);
		LogUtil.debug(context, "上次校正日期" + TimeFormatUtils.formatDate(lastCheckTime));
		LogUtil.debug(context, "校正频率：" + intervalMillis);
		LogUtil.debug(context, "下次校正日期：" + TimeFormatUtils.formatDate(nextTime));
		return nextTime;
	}
}
