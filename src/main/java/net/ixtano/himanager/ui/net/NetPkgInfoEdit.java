/*
 * Activity screen for creating or editing one plan (a FlowPackageInfo) and its warning settings.
 * onCreate takes the plan from the "PKG_INFO" intent extra, or starts a fresh one when the extra
 * is absent, and binds every setting row to this click listener. onResume then refreshes row
 * visibility and detail text from pkgInfo. Each row click opens a dialog whose listener object is
 * handed this activity. The save button inserts or saves the plan through FlowStatsManager and
 * updates the main plan id kept in FlowSettings. A FlowAdjustReceiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package net.ixtano.himanager.ui.net;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.ApnStore;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.LogicSmsQueryTraffic;
import net.ixtano.himanager.net.OperatorInfo;
import net.ixtano.himanager.net.QueryResult;
import net.ixtano.himanager.net.SimUtils;
import net.ixtano.himanager.power.PowerTimerScheduler;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelInputDialog;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog2;
import net.ixtano.himanager.ui.intercepter.TimeRangeDialog;

public class NetPkgInfoEdit extends FmActivityBase implements View.OnClickListener {
	private WidgetSettingItem nameItem;
	private WidgetSettingItem accountItem;
	private WidgetSettingItem thresholdItem;
	private WidgetSettingItem timeRangeItem;
	private WidgetSettingItem smsCountItem;
	private WidgetSettingItem trafficItem;
	private WidgetSettingItem overLimitItem;
	private WidgetSettingItem blockItem;
	private WidgetSettingItem limitItem;
	private WidgetSettingItem percentItem;
	private WidgetSettingItem modeItem;
	private WidgetSettingItem simItem;
	/**
	 * True when the intent carried no plan; it selects insert or save on the save button, default
	 * values in initDefaults and the title text.
	 */
	private boolean isNew;
	/**
	 * The initial instance is always replaced in onCreate, either by the intent extra or by a new
	 * FlowPackageInfo.
	 */
	FlowPackageInfo pkgInfo = new FlowPackageInfo();
	FlowStatsManager flowStats;
	FlowSettings trafficSettings;
	/**
	 * Set in onCreate for an existing plan that differs from the defaults in source, interface,
	 * stat type or time range; it controls whether the four source rows are shown.
	 */
	boolean hasCustomRules;
	private WidgetSettingItem enableItem;
	/**
	 * Snapshot of pkgUsed taken in onCreate and shown in the over-limit row detail.
	 */
	long baseTraffic;
	int mode;
	HiManagerApplication app;
	/**
	 * Parallel label and value arrays, both indexed by the stored auto-adjust frequency.
	 */
	private String[] periodNames;
	private String[] periodValues;
	private WidgetSettingItem scheduleItem;
	WheelView brandWheel;
	WheelView periodWheel;
	Button confirmButton;
	String[] operatorNames;
	String[] operatorCodes;
	String[] operatorIds;
	/**
	 * Only assigned in showOperatorDialog, so validateInput returns false until that dialog has
	 * been built.
	 */
	EditText quotaEdit;
	EditText thresholdEdit;
	MessageDialog2 dialog;
	WheelInputDialog smsCountDialog;
	TimeRangeDialog timeRangeDialog;
	WheelInputDialog limitDialog;
	WheelInputDialog percentDialog;
	WheelInputDialog modeDialog;
	WheelInputDialog accountDialog;
	WheelInputDialog thresholdDialog;
	WheelInputDialog trafficDialog;
	WheelInputDialog operatorDialog;
	WheelInputDialog overLimitDialog;
	FlowAdjustReceiver queryController;
	WheelInputDialog nameDialog;
	QueryResult pkgInfoList;

	/**
	 * Maps null to "", so entries produced by loadTextArray are never null.
	 */
	private String toStringSafe(CharSequence cs) {
		return cs == null ? "" : cs.toString();
	}

	/**
	 * Builds the dialog title as the adjust label, a colon and the operator name; on MTK dual-SIM
	 * devices the card number follows in brackets, e.g. name X and card 1 give "...:X(1)".
	 */
	String buildOperatorTitle(OperatorInfo operatorInfo) {
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.net_adjust_traffic));
		builder.append(":");
		builder.append(operatorInfo.operatorName);

		if (SimUtils.isMtkDualSim(this.getApplicationContext())) {
			builder.append("(");
			builder.append(operatorInfo.cardNumber);
			builder.append(")");
		}

		return builder.toString();
	}

	/**
	 * Checks the code against the three netcode lists in a fixed order, ignoring case. The first
	 * match copies entry 0, 1 or 2 of the parallel name and number arrays into operatorInfo and
	 * returns. With no match, operatorInfo is left untouched.
	 */
	final void matchOperator(OperatorInfo operatorInfo, String operatorCode) {
		String[] operatorNames = this.getResources().getStringArray(
				R.array.mobile_operator_names);
		String[] operatorNumbers = this.getResources().getStringArray(
				R.array.mobile_operator_numbers);
		String[] ctNetCodes = this.getResources().getStringArray(
				R.array.operator_ct_netcodes);
		String[] cuNetCodes = this.getResources().getStringArray(
				R.array.operator_cu_netcodes);
		String[] cmNetCodes = this.getResources().getStringArray(
				R.array.operator_cm_netcodes);

		for (String ctNetCode : ctNetCodes) {
			if (ctNetCode.equalsIgnoreCase(operatorCode)) {
				operatorInfo.operatorName = operatorNames[0];
				operatorInfo.sendNumber = operatorNumbers[0];
				return;
			}
		}

		for (String cuNetCode : cuNetCodes) {
			if (cuNetCode.equalsIgnoreCase(operatorCode)) {
				operatorInfo.operatorName = operatorNames[1];
				operatorInfo.sendNumber = operatorNumbers[1];
				return;
			}
		}

		for (String cmNetCode : cmNetCodes) {
			if (cmNetCode.equalsIgnoreCase(operatorCode)) {
				operatorInfo.operatorName = operatorNames[2];
				operatorInfo.sendNumber = operatorNumbers[2];
				return;
			}
		}
	}

	/**
	 * Converts a resource text array to Strings; returns null when getTextArray gives null, and
	 * callers index the result without checking.
	 */
	private String[] loadTextArray(int resId) {
		CharSequence[] raw = getResources().getTextArray(resId);
		if (raw != null) {
			String[] values = new String[raw.length];
			for (int i = 0; i < raw.length; i++)
				values[i] = toStringSafe(raw[i]);

			return values;
		}
		return null;
	}

	/**
	 * Runs only for new plans and must follow the isNew assignment in onCreate.
	 */
	final void initDefaults() {
		if (isNew) {
			// The first quota value is read as megabytes when isDailyStat is true and as hours
			// otherwise, then converted: "1.5" becomes 1.5*1024*1024 = 1572864 in the first case,
			// and "2" becomes 2*3600*1000 = 7200000 in the second.
			pkgInfo.pkgTotal = (long) (pkgInfo.isDailyStat() ? (Double
					.parseDouble(loadTextArray(R.array.pkg_day_quota_values)[0]) * 1024.0 * 1024.0)
					: (Double.parseDouble(loadTextArray(R.array.pkg_month_quota_values)[0])
							* 60.0 * 60.0 * 1000.0));
			// The default warning is 10 MB (10485760) or one hour (3600000), in the same units as
			// pkgTotal.
			pkgInfo.dailyWarningValue = pkgInfo.isDailyStat() ? 1024 * 1024 * 10
					: 3600 * 1000;
		}
	}

	/**
	 * Rebuilds every row detail from pkgInfo and trafficSettings; called from onResume, so each
	 * return from a dialog screen shows current values.
	 */
	final void refreshDetails() {
		boolean daily = pkgInfo.isDailyStat();

		boolean is2g3g = pkgInfo.is2g3g();
		nameItem.setDetail(getString(R.string.detail_item_pkg_source)+(is2g3g ? "2G/3G" : "WiFi"));
		accountItem.setDetail((is2g3g ? getString(R.string.detail_item_pkg_account_apn)
				: getString(R.string.detail_item_pkg_account_device))
				+ (TextUtils.isEmpty(pkgInfo.statInterface) ? getString(R.string.detail_item_pkg_account_none)
						: pkgInfo.statInterface));

		thresholdItem.setDetail(getString(R.string.detail_item_pkg_quota)
				+ (daily ? getString(R.string.pkg_stat_item_day)
						: getString(R.string.pkg_stat_item_month)));

		// A range of 00:00 to 00:00 is shown as unlimited; any other range is shown as "from~to".
		timeRangeItem
				.setDetail(getString(R.string.detail_item_pkg_time)
						+ ("00:00".equals(pkgInfo.statTimeFrom)
								&& "00:00".equals(pkgInfo.statTimeTo) ? getString(R.string.detail_data_pkg_time_unlimited)
								: (pkgInfo.statTimeFrom + "~" + pkgInfo.statTimeTo)));

		smsCountItem.setDetail(getString(R.string.detail_item_pkg_day)
				+ pkgInfo.pkgAccountDate + getString(R.string.label_day));

		trafficItem.setDetail(getString(R.string.detail_item_pkg_used)
				+ FormatUtils.formatSize(daily, pkgInfo.pkgTotal));

		overLimitItem.setDetail(getString(R.string.detail_alert_pkg_mode_old,
				FormatUtils.formatSize(daily, baseTraffic)));

		// A positive warning value is formatted as a size; 0 to -3 index the day-limit items 3
		// down to 0, e.g. -1 shows entry 2.
		if (pkgInfo.dailyWarningValue > 0) {
			limitItem.setDetail(getString(R.string.detail_alert_pkg_limit_value,
					FormatUtils.formatSize(daily, pkgInfo.dailyWarningValue)));
		} else {
			// non-positive values select a fixed entry, offset by 3
			limitItem.setDetail(getString(R.string.detail_alert_pkg_limit_value_low,
					loadTextArray(R.array.alert_pkg_day_limit_items)[(int) pkgInfo.dailyWarningValue + 3]));
		}

		// A negative percent is displayed as the automatic option; zero and above are shown as a
		// number.
		if (pkgInfo.monthlyWarningPercent >= 0) {
			percentItem.setDetail(getString(R.string.detail_alert_pkg_month,
					Integer.valueOf(pkgInfo.monthlyWarningPercent)));
		} else {
			percentItem.setDetail(getString(R.string.detail_alert_pkg_month_auto));
		}

		// warningAction is used directly as an index into the action labels.
		modeItem.setDetail(getString(R.string.detail_alert_pkg_month_action)
				+ loadTextArray(R.array.alert_pkg_month_action)[pkgInfo.warningAction]);

		long lastSuccess = trafficSettings.getLastAdjustFlowSuccessTime();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lastSuccess);
		// A stored time of 0 or less means no adjustment has succeeded yet, so the none label is
		// shown instead of a date.
		String dateStr = (lastSuccess > 0L) ? PowerTimerScheduler.dateFormat
				.format(c.getTime())
				: getString(R.string.label_record_none);

		accountDialogItemDetail(dateStr);
	}

	private void accountDialogItemDetail(String dateStr) {
		// Requires periodNames from onCreate and a stored frequency that is a valid index into it.
		scheduleItem.setDetail(getString(R.string.pkg_adjust_item_detail, periodNames[trafficSettings.getAutoAdjustFlowFreq()], dateStr));
	}

	/**
	 * The toggle mirrors hasCustomRules, and the four plan-source rows are shown only while it is
	 * set.
	 */
	final void refreshToggles() {
		enableItem.getToggleButton().setChecked(hasCustomRules);
		nameItem.setVisibility(hasCustomRules ? View.VISIBLE : View.GONE);
		accountItem.setVisibility(hasCustomRules ? View.VISIBLE : View.GONE);
		thresholdItem.setVisibility(hasCustomRules ? View.VISIBLE : View.GONE);
		timeRangeItem.setVisibility(hasCustomRules ? View.VISIBLE : View.GONE);
	}

	/**
	 * The three warning rows are shown only while warnings are enabled for the plan.
	 */
	final void refreshBlockState() {
		blockItem.setDetail(getString(R.string.detail_item_pkg_warning_state)
				+ (pkgInfo.enableWarning ? getString(R.string.enabled)
						: getString(R.string.disabled)));
		limitItem.setVisibility(pkgInfo.enableWarning ? View.VISIBLE : View.GONE);
		percentItem.setVisibility(pkgInfo.enableWarning ? View.VISIBLE : View.GONE);
		modeItem.setVisibility(pkgInfo.enableWarning ? View.VISIBLE : View.GONE);
	}

	private boolean isUnchanged() {
		// Compares pkgInfo with a freshly built default plan on source, interface, stat type and
		// time range. True means the plan still uses the default rules; this gates the schedule
		// row and the omit-traffic option.
		FlowPackageInfo origin = new FlowPackageInfo();
		return origin.dataSource.equals(pkgInfo.dataSource)
				&& origin.statInterface.equals(pkgInfo.statInterface)
				&& origin.statType == pkgInfo.statType
				&& origin.statTimeFrom.equals(pkgInfo.statTimeFrom)
				&& origin.statTimeTo.equals(pkgInfo.statTimeTo);
	}

	/**
	 * Returns true only when both edit fields exist and are non-empty. An empty field shows a
	 * toast, and missing fields return false silently.
	 */
	boolean validateInput() {
		if (quotaEdit != null && thresholdEdit != null) {
			String number = quotaEdit.getText().toString();
			String content = thresholdEdit.getText().toString();
			if (TextUtils.isEmpty(number) || TextUtils.isEmpty(content)) {
				ToastUtils.showToast(this, getString(R.string.label_empty_input_error));
				return false;
			} 
			return true;
		}
		return false;
	}

	void showOperatorDialog() {
		// The operator info always comes from SIM index 0.
		int currentSimIndex = 0;
		LogicSmsQueryTraffic trafficLogic = new LogicSmsQueryTraffic(this);
		OperatorInfo operatorInfo = trafficLogic.getOperatorInfo(currentSimIndex);

		View dialogView = getLayoutInflater().inflate(
				R.layout.traffic_sms_query_dialog_layout, null);

		periodWheel = (WheelView) dialogView.findViewById(R.id.period_wheel);
		brandWheel = (WheelView) dialogView.findViewById(R.id.brand_wheel);
		quotaEdit = (EditText) dialogView.findViewById(R.id.quota_edit);
		thresholdEdit = (EditText) dialogView.findViewById(R.id.threshold_input);

		ArrayList<TitleEntry> brandEntries = new ArrayList<TitleEntry>();
		ArrayList<TitleEntry> periodEntries = new ArrayList<TitleEntry>();

		// operatorCodes must be at least as long as operatorNames, because the loop below indexes
		// both with the same i.
		this.operatorNames = this.getResources().getStringArray(
				R.array.operators);
		this.operatorCodes = this.getResources().getStringArray(
				R.array.operator_netcodes);
		this.operatorIds = this.getResources().getStringArray(
				R.array.operator_netcode_values);

		for (int i = 0; i < this.operatorNames.length; i++) {
			periodEntries.add(new TitleEntry(this.operatorCodes[i],
					this.operatorNames[i]));
		}

		TitleListAdapter provinceAdapter = new TitleListAdapter(periodEntries);
		// This wheel lists operators, is cyclic and starts at the saved province index.
		this.periodWheel.setCyclic(true);
		this.periodWheel.setAdapter(provinceAdapter);
		this.periodWheel.setVisibleItems(5);
		this.periodWheel.setCurrentItem(this.trafficSettings
				.getFlowAdjustProvince());
		this.periodWheel.setInterpolator(new AnticipateOvershootInterpolator());
		if (!TextUtils.isEmpty(operatorInfo.operatorName)) {
		}
		LogUtil.debug(this, "operatorInfo.brandNames"
				+ operatorInfo.brandNames);
		// brandValues is read in parallel with brandNames, so it needs at least as many entries.
		for (int i = 0; i < operatorInfo.brandNames.length; i++) {
			brandEntries.add(new TitleEntry(operatorInfo.brandValues[i],
					operatorInfo.brandNames[i]));
		}

		TitleListAdapter adapter = new TitleListAdapter(brandEntries);
		// Unlike the operator wheel, the brand wheel does not wrap around.
		this.brandWheel.setCyclic(false);
		this.brandWheel.setAdapter(adapter);
		this.brandWheel.setVisibleItems(5);
		this.brandWheel.setInterpolator(new AnticipateOvershootInterpolator());
		this.brandWheel.addChangingListener(new PkgWheelChangedListener(this, operatorInfo));
		// The edit fields are prefilled from saved settings, with the operator's send number and
		// content as fallbacks.
		this.quotaEdit.setText(this.trafficSettings
				.getFlowAdjustNumberOrDefault(operatorInfo.sendNumber));
		this.thresholdEdit
				.setText(this.trafficSettings
						.getFlowAdjustContentOrDefault(operatorInfo.sendContent));
		this.validateInput();
		this.confirmButton = (Button) dialogView
				.findViewById(R.id.confirm_button);

		confirmButton.setOnClickListener(new SmsQueryClickListener(this, trafficLogic, operatorInfo));
		String title = buildOperatorTitle(operatorInfo);
		// The cast assumes DialogHelper.showViewDialog returns a MessageDialog2.
		dialog = (MessageDialog2) new DialogHelper(this).showViewDialog(title,
				dialogView, getString(android.R.string.ok),
				new SmsQuerySaveListener(this, operatorInfo, title, trafficLogic),
				getString(android.R.string.cancel), null);
		this.brandWheel.setCurrentItem(this.trafficSettings
				.getFlowAdjustBrand() + 0);
	}

	/**
	 * The saved plan becomes the main one; otherwise the main plan id is cleared only when it was
	 * this plan.
	 */
	void updateMainPlan(long pkgId, boolean isMain) {
		if (isMain)
			this.trafficSettings.setMainPkgId(pkgId);
		else if (this.trafficSettings.getMainPkgId() == pkgId)
			this.trafficSettings.setMainPkgId(-1);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.save_delete_button:
				// The sim row toggle decides whether the saved plan becomes the main plan.
				boolean autoFlowAdjust = simItem.getToggleButton().isChecked();
				if (this.isNew) {
					// A new plan that already exists is not inserted; a confirm dialog is shown
					// instead, and its listener receives the toggle state.
					if (this.flowStats.existsPackageInfo(pkgInfo)) {
						new DialogHelper(this).showConfirm(null,
								getString(R.string.pkg_info_not_allowd_warning),
								new PkgResetConfirmListener(this, autoFlowAdjust), getString(android.R.string.ok), true);
					} else {
						long newId = this.flowStats.insertPackageInfo(pkgInfo);
						// The main plan id is kept when the toggle is off; otherwise the
						// returned row id becomes the main plan.
						if (autoFlowAdjust)
							this.trafficSettings.setMainPkgId(newId);
						ToastUtils.showShortToast(this.getApplicationContext(),
								getString(R.string.save_pkg_info_success));
						this.finish();
					}
				} else {
					// savePackageInfo's return value is passed on as the plan id, so the main id
					// is cleared only if it pointed at this plan.
					updateMainPlan(this.flowStats.savePackageInfo(pkgInfo), autoFlowAdjust);
					ToastUtils.showShortToast(this.getApplicationContext(),
							getString(R.string.edit_pkg_info_success));
					this.finish();
				}
				break;
			case R.id.pkg_name_item:
				// Rows without a case here, such as the enable, warning and sim rows, do nothing
				// on click; the enable and warning toggles have their own change listeners.
				nameDialog = new WheelInputDialog(this, null,
						getString(R.string.detail_item_pkg_source),
						loadTextArray(R.array.pkg_sources),
						loadTextArray(R.array.pkg_data_source_values),
						pkgInfo.dataSource, false, " ", null, null,
						getString(android.R.string.ok),
						new PkgNameSaveListener(this),
						getString(android.R.string.cancel), null, null, null);
				nameDialog.show();
				break;
			case R.id.pkg_account_item:
				// The account list shows APN names for a 2G/3G source and Wi-Fi items otherwise;
				// the APN value list also includes a none entry.
				boolean is2g3g = pkgInfo.is2g3g();

				ApnStore apnStore = new ApnStore(this);
				accountDialog = new WheelInputDialog(this, null,
						getString(R.string.detail_item_pkg_account),
						is2g3g ? apnStore.getApnNames()
								: loadTextArray(R.array.pkg_wifis),
						is2g3g ? apnStore.getApnNamesWithNone()
								: loadTextArray(R.array.wifi_duration_ssid_values),
						pkgInfo.statInterface, true, " ", getString(R.string.label_traffic),
						null, getString(android.R.string.ok),
						new PkgInfoNameListener(this),
						getString(android.R.string.cancel), null, null,
						null);
				accountDialog.show();
				break;
			case R.id.pkg_threshold_item:
				// The preselected value is the current stat type as a string, matched against
				// pkg_stat_vals.
				thresholdDialog = new WheelInputDialog(this, null, null,
						loadTextArray(R.array.pkg_stat_items),
						loadTextArray(R.array.pkg_stat_vals),
						String.valueOf(pkgInfo.statType), false, null, null, null,
						getString(android.R.string.ok),
						new PkgInfoTimesListener(this),
						getString(android.R.string.cancel), null, null, null);
				thresholdDialog.show();
				break;
			case R.id.pkg_time_range_item:
				timeRangeDialog = new TimeRangeDialog(this,
						getString(R.string.pkg_time_range_title),
						pkgInfo.statTimeFrom, pkgInfo.statTimeTo,
						new PkgInfoRateListener(this));
				timeRangeDialog.show();
				break;
			case R.id.pkg_day_rate_item:
				smsCountDialog = new WheelInputDialog(this,
						getString(R.string.day_rate_item_name),
						getString(R.string.day_month_label),
						loadTextArray(R.array.pkg_period_days),
						loadTextArray(R.array.pkg_period_values),
						String.valueOf(pkgInfo.pkgAccountDate), false,
						getString(R.string.label_day), null, null,
						getString(android.R.string.ok),
						new PkgDayAdjustListener(this),
						getString(android.R.string.cancel), null, null, null);
				smsCountDialog.show();
				break;
			case R.id.pkg_traffic_and_time_item:
				// The current total is preselected in the row's display unit: megabytes when
				// isDailyStat is true, hours otherwise.
				trafficDialog = new WheelInputDialog(this, getString(R.string.pkg_traffic_value_desc), null,
						pkgInfo.isDailyStat() ? loadTextArray(R.array.pkg_day_quota_items)
								: loadTextArray(R.array.pkg_month_quota_items),
						pkgInfo.isDailyStat() ? loadTextArray(R.array.pkg_day_quota_values)
								: loadTextArray(R.array.pkg_month_quota_values),
						String.valueOf(pkgInfo.isDailyStat() ? FormatUtils
								.megabytesOf(pkgInfo.pkgTotal) : FormatUtils
								.hoursOf(pkgInfo.pkgTotal)), true,
						pkgInfo.isDailyStat() ? "MB" : getString(R.string.label_hour),
						getString(R.string.label_traffic), getString(R.string.pkg_used),
						getString(android.R.string.ok),
						new PkgLimitSaveListener(this),
						getString(android.R.string.cancel), null, null, null);
				// 8194: decimal number input
				trafficDialog.setInputType(8194);
				trafficDialog.show();
				break;
			case R.id.alert_pkg_mode_item:
				// The omit-used-traffic option and its listener are offered only while the plan
				// keeps its default rules.
				boolean canOmitTraffic = isUnchanged();
				overLimitDialog = new PkgModeDialog(this, this,
						getString(R.string.use_pkg_tips),
						getString(R.string.pkg_over_limit_message),
						pkgInfo.isDailyStat() ? loadTextArray(R.array.pkg_flow_adjust_type)
								: loadTextArray(R.array.pkg_duration_adjust_type),
						loadTextArray(R.array.pkg_adjust_type_value),
						pkgInfo.getAdjustType(),
						true,
						pkgInfo.isDailyStat() ? "MB" : getString(R.string.label_hour),
						getString(R.string.pkg_limit_input_hint),
						getString(R.string.pkg_limit_invalid),
						getString(android.R.string.ok),
						new PkgTimeSpanListener(this),
						getString(android.R.string.cancel),
						null,
						canOmitTraffic ? getString(R.string.hint_omit_used_traffic) : null,
						canOmitTraffic ? new PkgCancelDialogListener(this) : null);

				overLimitDialog.setInputType(8194);
				// Allows up to three decimal places in the typed amount.
				overLimitDialog.setDecimalDigits(3);
				overLimitDialog.show();
				break;
			case R.id.pkg_day_adjust_item:
				// The frequency dialog opens only when a query number or content has been saved;
				// otherwise a toast is shown.
				String quota = trafficSettings.getFlowAdjustNumberOrDefault("");
				String threshold = trafficSettings.getFlowAdjustContentOrDefault("");
				if (TextUtils.isEmpty(quota) && TextUtils.isEmpty(threshold)) {
					ToastUtils.showShortToast(this.getApplicationContext(), R.string.pkg_quota_not_exists);
				} else {
					operatorDialog = new WheelInputDialog(this,
							getString(R.string.pkg_adjust_freq), "", 
							periodNames, periodValues,
							periodValues[trafficSettings
									.getAutoAdjustFlowFreq()], false, "", "",
									getString(R.string.detail_item_traffic_adjust_now),
							getString(android.R.string.ok),
							new PkgClearTrafficListener(this),
							getString(android.R.string.cancel), null, "", null);
					operatorDialog.show();
				}
				break;
			case R.id.alert_pkg_limit_item:
				// A warning value of 0 or less is passed as its raw code, e.g. "-2"; a positive
				// value is converted to megabytes or hours to match the wheel values.
				String outLimit = pkgInfo.dailyWarningValue <= 0 ? String
						.valueOf(pkgInfo.dailyWarningValue) : String.valueOf(pkgInfo.isDailyStat() ? FormatUtils
						.megabytesOf(pkgInfo.dailyWarningValue) : FormatUtils
						.hoursOf(pkgInfo.dailyWarningValue));
				limitDialog = new WheelInputDialog(this, getString(R.string.reminder_limit_day_warning_title),
						null, pkgInfo.isDailyStat() ? loadTextArray(R.array.alert_pkg_day_limit_items)
								: loadTextArray(R.array.alert_pkg_month_limit_items),
						pkgInfo.isDailyStat() ? loadTextArray(R.array.alert_pkg_day_limit_values)
								: loadTextArray(R.array.alert_pkg_month_limit_values),
						outLimit, true, pkgInfo.isDailyStat() ? "MB"
								: getString(R.string.label_hour),
								getString(R.string.label_traffic),
								getString(R.string.pkg_limit_value_label),
						getString(android.R.string.ok),
						new PkgInfoFlowListener(this),
						getString(android.R.string.cancel), null, null, null);
				limitDialog
						.setItemLabels(loadTextArray(R.array.reminder_pkg_left_items));
				limitDialog.setInputType(8194);
				limitDialog.show();
				break;
			case R.id.alert_pkg_percent_item:
				// The current percent, including a negative automatic value, is preselected as a
				// string.
				percentDialog = new WheelInputDialog(this,
						getString(R.string.reminder_limit_month_warning_title),
						null,
						loadTextArray(R.array.alert_pkg_month_left_items),
						loadTextArray(R.array.alert_pkg_month_left_values),
						String.valueOf(pkgInfo.monthlyWarningPercent), true,
						"%", null, getString(R.string.label_traffic),
						getString(android.R.string.ok),
						new PkgMonthlyLimitListener(this),
						getString(android.R.string.cancel), null, null, null);
				percentDialog.setInputType(8194);
				percentDialog.show();
				break;
			case R.id.alert_pkg_month_item:
				// The current action index is preselected as a string from the action values.
				modeDialog = new WheelInputDialog(this,
						getString(R.string.reminder_pkg_day_limit_title),
						null,
						loadTextArray(R.array.alert_pkg_month_action),
						loadTextArray(R.array.alert_pkg_month_action_values),
						String.valueOf(pkgInfo.warningAction), false, null,
						null, null, getString(android.R.string.ok),
						new PkgDayLimitListener(this),
						getString(android.R.string.cancel), null, null, null);
				modeDialog.show();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkg_info_edit);

		app = (HiManagerApplication) getApplicationContext();
		// The period arrays must be loaded before onResume calls refreshDetails, which indexes
		// periodNames.
		periodNames = this.loadTextArray(R.array.alarm_adjust_flow_text);
		periodValues = this.loadTextArray(R.array.alarm_adjust_flow_value);

		enableItem = (WidgetSettingItem) findViewById(R.id.use_pkg_item);
		enableItem.setOnClickListener(this);
		nameItem = (WidgetSettingItem) findViewById(R.id.pkg_name_item);
		nameItem.setOnClickListener(this);
		accountItem = (WidgetSettingItem) findViewById(R.id.pkg_account_item);
		accountItem.setOnClickListener(this);

		thresholdItem = (WidgetSettingItem) findViewById(R.id.pkg_threshold_item);
		thresholdItem.setOnClickListener(this);

		timeRangeItem = (WidgetSettingItem) findViewById(R.id.pkg_time_range_item);
		timeRangeItem.setOnClickListener(this);

		smsCountItem = (WidgetSettingItem) findViewById(R.id.pkg_day_rate_item);
		smsCountItem.setOnClickListener(this);

		trafficItem = (WidgetSettingItem) findViewById(R.id.pkg_traffic_and_time_item);
		trafficItem.setOnClickListener(this);
		overLimitItem = (WidgetSettingItem) findViewById(R.id.alert_pkg_mode_item);
		overLimitItem.setOnClickListener(this);

		blockItem = (WidgetSettingItem) findViewById(R.id.alert_pkg_item);
		blockItem.setOnClickListener(this);
		
		limitItem = (WidgetSettingItem) findViewById(R.id.alert_pkg_limit_item);
		limitItem.setOnClickListener(this);
		percentItem = (WidgetSettingItem) findViewById(R.id.alert_pkg_percent_item);
		percentItem.setOnClickListener(this);
		modeItem = (WidgetSettingItem) findViewById(R.id.alert_pkg_month_item);
		modeItem.setOnClickListener(this);
		simItem = (WidgetSettingItem) findViewById(R.id.sim_slot_selection_item);
		simItem.setOnClickListener(this);
		((IconButton) findViewById(R.id.save_delete_button))
				.setOnClickListener(this);
		// trafficSettings must exist before the main-plan check below and before onResume.
		trafficSettings = new FlowSettings(this);
		enableItem.getToggleButton().setOnCheckedChangeListener(
				new PkgCheckedListener(this));
		blockItem.getToggleButton().setOnCheckedChangeListener(
				new PkgTimeToggleListener(this));

		// A missing extra means a new plan is being created.
		pkgInfo = (FlowPackageInfo) this.getIntent().getSerializableExtra(
				"PKG_INFO");
		flowStats = FlowStatsManager.getInstance(this.getApplicationContext());

		if (pkgInfo == null) {
			pkgInfo = new FlowPackageInfo();
			isNew = true;
		} else {
			FlowPackageInfo defaultPkg = new FlowPackageInfo();
			// An existing plan has custom rules when any compared field differs from the defaults.
			// The interface counts as custom whenever it is non-empty, not when it differs from
			// the default.
			hasCustomRules = !(defaultPkg.dataSource.equals(pkgInfo.dataSource)
					&& TextUtils.isEmpty(pkgInfo.statInterface)
					&& defaultPkg.statType == pkgInfo.statType
					&& defaultPkg.statTimeFrom.equals(pkgInfo.statTimeFrom) && defaultPkg.statTimeTo
						.equals(pkgInfo.statTimeTo));
			isNew = false;
		}

		this.setTitleText(getString(isNew ? R.string.new_pkg_info
				: R.string.edit_pkg_info));
		// The used amount is captured once here, so later changes to pkgUsed do not alter the
		// over-limit detail.
		baseTraffic = pkgInfo.pkgUsed;
		blockItem.getToggleButton().setChecked(pkgInfo.enableWarning);
		// The toggle starts checked when the stored main plan id equals this plan's id.
		simItem.getToggleButton().setChecked(trafficSettings.getMainPkgId() == pkgInfo.id);
		// The sim row appears when more than one plan is saved, or when exactly one is saved and a
		// new one is being added, so there would be at least two plans.
		simItem.setVisibility((flowStats.getPackageInfos(false).size() > 1 || flowStats
				.getPackageInfos(false).size() == 1 && isNew) ? View.VISIBLE
				: View.GONE);
		// Called after isNew is final, so defaults only fill a new plan.
		initDefaults();

		scheduleItem = (WidgetSettingItem) findViewById(R.id.pkg_day_adjust_item);
		// The schedule row is wired and made visible only for plans on default rules.
		if (isUnchanged()) {
			scheduleItem.setOnClickListener(this);
			scheduleItem.setVisibility(View.VISIBLE);
		}

		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity.
		queryController = new FlowAdjustReceiver(this, this);
		queryController.register();
	}

	@Override
	protected void onDestroy() {
		if (queryController != null)
			queryController.unregister();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Toggles, warning state and details are refreshed in that order, using fields set in
		// onCreate.
		super.onResume();
		refreshToggles();
		refreshBlockState();
		refreshDetails();
	}
}
