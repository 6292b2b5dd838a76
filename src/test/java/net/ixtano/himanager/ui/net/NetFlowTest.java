package net.ixtano.himanager.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.net.FlowMonitor;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.TrafficTestSupport;
import net.ixtano.himanager.net.chart.ChartView;
import net.ixtano.himanager.ui.common.StartScreen;
import net.ixtano.himanager.ui.common.WidgetIconCheckbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

/** NetFlow: today's use, the plan with its cycle use, the chart, the Wi-Fi and data toggles and the reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class,
		shadows = {DeviceStandIns.DeviceTabActivity.class, DeviceStandIns.DeviceTabHost.class})
public class NetFlowTest {

	@Before
	public void setUp() throws Exception {
		TrafficTestSupport.resetSingletons();
	}

	@Test
	public void showsTodaysUseThePlanAndItsChart() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		FlowPackageInfo plan = new FlowPackageInfo();
		plan.pkgTotal = 100L * 1024 * 1024;
		FlowStatsManager.getInstance(app).insertPackageInfo(plan);
		TrafficTestSupport.setCounters(1000, 500, 1000, 500);
		FlowMonitor.init(app);
		TrafficTestSupport.setCounters(3000, 1500, 4000, 2000);
		FlowMonitor.init(app);

		// Main's traffic module opens the network screen; its tab labels lie side by side and the
		// first tab is the traffic screen
		StartScreen.resetSingletons();
		NetMain net = StartScreen.openFromMain(R.id.health_view, NetMain.class);
		TabWidget tabs = net.getTabHost().getTabWidget();
		String[] labels = {app.getString(R.string.net_tab_flow), app.getString(R.string.net_tab_firewall),
				app.getString(R.string.net_tab_wifi)};
		for (int i = 0; i < labels.length; i++) {
			TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.title);
			assertEquals(labels[i], label.getText().toString());
			assertTrue(label.isShown() && label.getWidth() > 0);
			if (i > 0)
				assertTrue(tabs.getChildTabViewAt(i).getLeft() >= tabs.getChildTabViewAt(i - 1).getRight());
		}
		NetFlow flow = Robolectric.buildActivity(NetFlow.class,
				shadowOf(shadowOf(net.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup().get();

		assertEquals(app.getString(R.string.flow_main_total, FormatUtils.formatSize(3000), FormatUtils.formatSize(1500)),
				((TextView) flow.findViewById(R.id.flow_total)).getText().toString());
		assertEquals(1, flow.listContainer.getChildCount());
		assertEquals(3000, flow.selectedInfo.pkgUsed);
		// the monthly chart is there and draws
		ChartView chart = (ChartView) ((ViewGroup) flow.findViewById(R.id.flow_dw_count_chart_container)).getChildAt(0);
		chart.layout(0, 0, 480, 200);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WidgetIconCheckbox wifiBox = (WidgetIconCheckbox) flow.findViewById(R.id.flow_checkbox_wifi);
		boolean on = wifi.isWifiEnabled();
		wifiBox.setChecked(!on);
		assertEquals(!on, wifi.isWifiEnabled());

		new NetFlowResetClickListener(flow).onClick(null);
		assertEquals(NetPkgInfoEdit.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dataToggleOnSdk35() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		// a SIM with mobile data on, which ConnectivityManager.getMobileDataEnabled reads
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDataEnabled(true);
		ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
		shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);

		NetFlow flow = Robolectric.buildActivity(NetFlow.class).setup().get();
		WidgetIconCheckbox dataBox = (WidgetIconCheckbox) flow.findViewById(R.id.flow_checkbox_mobile);
		// showing the state runs the switch; SDK 35 has no setMobileDataEnabled, so the switcher
		// says so and keeps to the telephony path from then on
		assertTrue(dataBox.isChecked());
		assertEquals("error", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(flow.mobileManager.isNativeSupported());

		// turning data off: the state is stored for the lock, but SDK 35's ITelephony lacks the
		// calls too, so data stays on
		dataBox.setChecked(false);
		assertEquals("false", new FlowSettings(app).getDataSwitcherLastState());
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(tm.isDataEnabled());
	}
}
