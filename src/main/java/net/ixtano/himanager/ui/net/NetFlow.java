/*
 * Shows mobile and wifi data usage: today's totals, one expandable item per traffic package, the
 * wifi and mobile data switches, the APN names and a daily usage chart for the selected package.
 * onCreate creates the managers and views, and onResume registers the screen as a package listener
 * and calls refresh. refresh rebuilds everything from the managers on each call. selectedInfo is
 * the state the pieces share: refresh sets it and updateChart draws from it. Package updates are
 * posted to the UI thread through NetFlowUpdateTask, and onPause removes the listener again.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.net.ApnInfo;
import net.ixtano.himanager.net.ApnRotator;
import net.ixtano.himanager.net.DataSwitcher;
import net.ixtano.himanager.net.FlowChartBuilder;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.FlowSummary;
import net.ixtano.himanager.net.PackageCallback;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.net.chart.ChartView;
import net.ixtano.himanager.ui.common.WidgetIconCheckbox;
import net.ixtano.himanager.ui.common.WidgetShrinkItem;
import net.ixtano.himanager.ui.common.WidgetToggleLeftRightText;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class NetFlow extends Activity implements OnClickListener, PackageCallback {

	LinearLayout listContainer;
	WifiManager wifiManager;
	FlowStatsManager flowManager;
	FlowSettings apnHelper;
	DataSwitcher mobileManager;
	ApnRotator trafficCounter;
	ApnInfo flowSummary;
	/**
	 * Package whose details are expanded and charted. It is kept across refreshes so the same
	 * package stays selected, and it is set to a blank FlowPackageInfo when only a placeholder
	 * item is shown.
	 */
	FlowPackageInfo selectedInfo;
	private WidgetIconCheckbox wifiCheckBox, mobileCheckBox;
	private WidgetToggleLeftRightText toggleText;
	DialogHelper dialog;
	private TextView headerText, totalText, titleText;
	/**
	 * Built once in updateChart and added to chartContainer; later refreshes redraw through the
	 * chart builder instead.
	 */
	private ChartView chartView;
	private LinearLayout chartContainer;

	/**
	 * 打开套餐信息编辑界面
	 * 
	 * @param context
	 */
	public static void startPkgInfoEdit(Context context, FlowPackageInfo info) {
		// FLAG_ACTIVITY_NEW_TASK is needed because callers such as openPkgInfoEdit pass the
		// application context, which cannot start an activity without it. With a null info no
		// extras are added, so the editor gets no PKG_INFO entry.
		Intent intent = new Intent();
		intent.setClass(context, NetPkgInfoEdit.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("PKG_INFO", info);
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	void bindItem(FlowPackageInfo info, WidgetShrinkItem item) {
		// Null info or item leaves the item unbound.
		if (info == null || item == null)
			return;

		item.setId(info.id);

		// The bar shows what is left, not what is used: a package 30 percent used shows progress
		// 70.
		item.setProgress(100 - info.getUsedPercent());

		String pkgTitle = info.getDescription(this);
		item.setTitle(pkgTitle);

		// A negative remaining value means the package is overused, so the exceeded message is
		// used with the sign flipped: remaining -200 is shown as 200. For each of the three
		// values, isDailyStat picks size formatting and otherwise time formatting.
		if (info.getPkgRemaining() >= 0)
			item.setDetail(getString(R.string.flow_msg_summary, info
					.isDailyStat() ? FormatUtils
					.formatSizeDecimal(info.todayUsed) : FormatUtils
					.formatTimeCompact(info.todayUsed), info.isDailyStat() ? FormatUtils
					.formatSizeDecimal(info.pkgUsed) : FormatUtils
					.formatTimeCompact(info.pkgUsed), info.isDailyStat() ? FormatUtils
					.formatSizeDecimal(info.getPkgRemaining()) : FormatUtils
					.formatTimeCompact(info.getPkgRemaining())));
		else
			item.setDetail(getString(R.string.flow_msg_summary_exeed, info
					.isDailyStat() ? FormatUtils
					.formatSizeDecimal(info.todayUsed) : FormatUtils
					.formatTimeCompact(info.todayUsed), info.isDailyStat() ? FormatUtils
					.formatSizeDecimal(info.pkgUsed) : FormatUtils
					.formatTimeCompact(info.pkgUsed), info.isDailyStat() ? FormatUtils
					.formatSizeDecimal(-info.getPkgRemaining())
					: FormatUtils.formatTimeCompact(-info.getPkgRemaining())));

		// A plain click opens the traffic detail. The long click and the settings icon share one
		// menu listener, so both lead to the same menu.
		item.setOnClickListener(new TrafficDetailClickListener(this, info,
				pkgTitle));

		LogUtil.debug(this, "setting listener ...");

		OnClickListener listener = createSettingListener(info);
		item.setOnLongClickListener(new ItemLongClickListener(this, listener,
				item));
		item.setImgSettingOnClickListener(listener);

	}

	/**
	 * The toggle's checked state decides which side holds the current APN name; the next APN takes
	 * the other side, or an empty string when there is none. A null current APN hides the whole
	 * toggle.
	 */
	void bindFlowSummary(ApnInfo next, ApnInfo current) {
		if (current != null) {
			if (toggleText.isChecked()) {
				toggleText.setLeftText(current.name);
				if (next != null) {
					toggleText.setRightText(next.name);
				} else {
					toggleText.setRightText("");
				}
			} else {
				toggleText.setRightText(current.name);
				if (next != null) {
					toggleText.setLeftText(next.name);
				} else {
					toggleText.setLeftText("");
				}
			}
		} else {
			toggleText.setVisibility(View.GONE);
		}
	}

	private OnClickListener createSettingListener(final FlowPackageInfo info) {
		return new ItemMenuClickListener(this, info);
	}

	/**
	 * Totals are updated and the list is cleared before rebuilding. There are three cases: the
	 * flow service is off (one setup placeholder), the service is on with packages (one item per
	 * package), or the service is on with no packages (one reset placeholder).
	 */
	final void refresh() {
		updateTotals();
		listContainer.removeAllViews();
		if (!apnHelper.isFlowServiceEnabled()) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_net_flow_item, null);
			WidgetShrinkItem item = (WidgetShrinkItem) view
					.findViewById(R.id.item_flow_detail);
			item.setProgress(0);
			item.setTitle(getString(R.string.flow_new));
			item.setDetail(getString(R.string.flow_desc_new));
			item.setDetailShow(true);
			item.setOnClickListener(new NetFlowClickListener(this));
			item.setImgSettingOnClickListener(createSettingListener(null));
			// A blank package keeps selectedInfo non-null, so updateChart still runs for the
			// placeholder.
			selectedInfo = new FlowPackageInfo();
			listContainer.addView(view);

		} else {
			List<FlowPackageInfo> packages = flowManager
					.getPackageInfos(true);
			if (packages.size() > 0) {
				// The package selected before this refresh wins; only on the first refresh is the
				// main package id from the settings used.
				long selectedId = 0;
				if (selectedInfo != null)
					selectedId = selectedInfo.id;
				else
					selectedId = apnHelper.getMainPkgId();

				WidgetShrinkItem firstItem = null;
				boolean hasItemSelected = false;
				for (final FlowPackageInfo info : packages) {

					View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.layout_net_flow_item, null);
					final WidgetShrinkItem item = (WidgetShrinkItem) view
							.findViewById(R.id.item_flow_detail);
					listContainer.addView(view);
					item.setId(info.id);
					bindItem(info, item);

					// Only the item whose id matches is expanded and becomes the selected package.
					if (selectedId == info.id) {
						item.setDetailShow(true);
						selectedInfo = info;
						hasItemSelected = true;
					}

					if (firstItem == null)
						firstItem = item;

					// The listener receives the whole package list together with this item's
					// package.
					item.setTitleOnClickListener(new DetailHideClickListener(
							this, packages, info));
				}// end of for loop
				// If no id matched, for example because the selected package no longer exists, the
				// first package is selected and expanded.
				if (hasItemSelected == false) {
					if (firstItem != null) {
						selectedInfo = packages.get(0);
						firstItem.setDetailShow(true);
					}
				}
			} else {
				View newView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.layout_net_flow_item, null);
				WidgetShrinkItem newItem = (WidgetShrinkItem) newView
						.findViewById(R.id.item_flow_detail);
				newItem.setProgress(0);
				newItem.setTitle(getString(R.string.flow_new));
				newItem.setDetail(getString(R.string.flow_desc_reset));
				newItem.setDetailShow(true);
				newItem.setOnClickListener(new NetFlowResetClickListener(this));
				newItem.setImgSettingOnClickListener(createSettingListener(null));
				selectedInfo = new FlowPackageInfo();
				listContainer.addView(newView);

			}

		}

		// The switches are set from the current system state on every refresh, so changes made
		// outside this screen show up.
		wifiCheckBox.setChecked(wifiManager.isWifiEnabled());
		mobileCheckBox.setChecked(mobileManager.isDataEnabled());

		// getCurrentApn is passed as the next APN and findCurrentApnSafe as the current one.
		bindFlowSummary(trafficCounter.getCurrentApn(), trafficCounter
				.findCurrentApnSafe());
		// Runs last so the chart uses the selectedInfo chosen above.
		updateChart();
	}

	/**
	 * Each total is received plus sent bytes from one summary key, the first for mobile and the
	 * second for wifi: 1000 received and 500 sent is formatted as the size of 1500 bytes.
	 */
	final void updateTotals() {
		FlowSummary mobileTodaySummary = flowManager.getFlowSummary("2g3g--00:00-00:00");
		FlowSummary wifiTodaySummary = flowManager.getFlowSummary("wifi--00:00-00:00");
		
		String msgTotal = getString(R.string.flow_main_total,
				FormatUtils.formatSize(mobileTodaySummary.rxBytes + mobileTodaySummary.txBytes),
				FormatUtils.formatSize(wifiTodaySummary.rxBytes + wifiTodaySummary.txBytes));
		totalText.setText(msgTotal);
	}

	/**
	 * Must run after initViews, because the widgets it uses are assigned there.
	 */
	private void bindListeners() {
		wifiCheckBox.setOnCheckedChangeListener(new WifiToggleListener(this));
		mobileCheckBox.setOnCheckedChangeListener(new DataToggleListener(this));
		toggleText.setOnClickListener(new RefreshTaskClickListener(this));
	}

	/**
	 * The checkboxes also get this activity as their click listener, but onClick does nothing;
	 * switching is handled by the check-change listeners set in bindListeners.
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.flow_title);
		totalText = (TextView) findViewById(R.id.flow_total);
		listContainer = (LinearLayout) findViewById(R.id.flow_list_container);
		wifiCheckBox = (WidgetIconCheckbox) findViewById(R.id.flow_checkbox_wifi);
		wifiCheckBox.setOnClickListener(this);
		mobileCheckBox = (WidgetIconCheckbox) findViewById(R.id.flow_checkbox_mobile);
		mobileCheckBox.setOnClickListener(this);
		toggleText = (WidgetToggleLeftRightText) findViewById(R.id.flow_left_right_text);
		headerText = (TextView) findViewById(R.id.flow_dw_count_verticalheader);
		chartContainer = (LinearLayout) findViewById(R.id.flow_dw_count_chart_container);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The managers are created before initViews and bindListeners. Filling the views is left to
	 * refresh in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_main);

		flowManager = FlowStatsManager.getInstance(getApplicationContext());
		mobileManager = new DataSwitcher(getApplicationContext());
		trafficCounter = new ApnRotator(getApplicationContext());
		dialog = new DialogHelper(this);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		apnHelper = new FlowSettings(getApplicationContext());

		initViews();
		bindListeners();
	}

	@Override
	public void onPackageUpdated(FlowPackageInfo info) {
		// The callback may arrive off the UI thread, so the view update is posted with
		// runOnUiThread.
		runOnUiThread(new NetFlowUpdateTask(this, info));
	}

	void updateChart() {
		// Nothing is drawn while no package is selected. The header shows the package description
		// in parentheses after the fixed header text.
		if (selectedInfo != null) {
			String title = getString(R.string.main_dwcount_horizontal_header)
					+ "("
					+ selectedInfo.getDescription(getApplicationContext())
					+ ")";
			headerText.setText(title);
			List<FlowSummary> flowSummaryList = flowManager.getDailyFlows(selectedInfo);
			FlowChartBuilder chartDraw = FlowChartBuilder.getInstance(this);

			// When no chart exists yet, one is built and added to the container; removeView runs
			// here with a null chartView. Later calls pass the new data to the shared builder
			// instance.
			if (chartView == null) {
				chartContainer.removeView(chartView);
				chartView = chartDraw
						.buildChart("", flowSummaryList, selectedInfo.isDailyStat(),selectedInfo.formatDate("MM.dd"));
				chartContainer.addView(chartView);
			} else {
				chartDraw.updateChart(flowSummaryList, "", selectedInfo.isDailyStat(), selectedInfo.formatDate("MM.dd"));
			}

		}
	}

	void openPkgInfoEdit(FlowPackageInfo packageInfo) {
		// Uses the application context, which relies on the new-task flag set in startPkgInfoEdit.
		NetFlow.startPkgInfoEdit(getApplicationContext(), packageInfo);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The package listener is registered in onResume and removed here, so updates only reach a
		// visible screen.
		flowManager.removeAlertListener(this);

		// Assumes the application object is a HiManagerApplication. A pending query command's
		// message is cleared and the flow notification is refreshed to match.
		HiManagerApplication application = (HiManagerApplication) getApplicationContext();
		if (application.getQueryCmd() != null) {
			application.getQueryCmd().message = "";
			StatusNotifier.getInstance(getApplicationContext())
					.updateFlowNotification();

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.debug(this, "onRestoreInstanceState");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The listener is added before refresh so that updates arriving after the rebuild reach
		// the screen. refresh runs on every resume, so edits made in the package editor show up on
		// return.
		flowManager.addAlertListener(this);
		refresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.debug(this, "onSaveInstanceState");
	}
}
