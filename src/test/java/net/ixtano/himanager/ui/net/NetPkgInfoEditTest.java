package net.ixtano.himanager.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.net.FlowMonitor;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.TrafficTestSupport;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Data plan: the editor saves a plan; the sampled use past its limits raises the alerts; the used-traffic
 * item leads to the operator's SMS query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class NetPkgInfoEditTest {
	private static final int MB = 1024 * 1024;

	@Before
	public void setUp() throws Exception {
		TrafficTestSupport.resetSingletons();
	}

	@Test
	public void savedPlanAlertsOnceForTheMonthThenForTheDay() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		// the traffic screen with no plan yet offers a new one in its list
		NetFlow flow = Robolectric.buildActivity(NetFlow.class).setup().get();
		flow.listContainer.getChildAt(0).findViewById(R.id.item_flow_detail).performClick();
		NetPkgInfoEdit edit = Robolectric.buildActivity(NetPkgInfoEdit.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// each row shown names its setting, and the arrow rows show their values
		ViewGroup rows = (ViewGroup) edit.findViewById(R.id.use_pkg_item).getParent();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof WidgetSettingItem && rows.getChildAt(i).isShown()) {
				WidgetSettingItem row = (WidgetSettingItem) rows.getChildAt(i);
				assertFalse(TextUtils.isEmpty(row.getTitle()));
				TextView value = (TextView) row.findViewById(R.id.setting_item_detail);
				assertTrue(row.getTitle(), row.getType() != 2 || value.isShown() && value.getText().length() > 0);
			}
		}
		assertEquals(edit.getString(R.string.pkg_item_size), ((WidgetSettingItem) edit.findViewById(R.id.pkg_traffic_and_time_item)).getTitle());
		assertEquals(edit.getString(R.string.detail_item_pkg_used) + FormatUtils.formatSize(true, 30L * MB),
				((TextView) edit.findViewById(R.id.pkg_traffic_and_time_item).findViewById(R.id.setting_item_detail)).getText().toString());
		assertEquals(edit.getString(R.string.pkg_save),
				((TextView) edit.findViewById(R.id.save_delete_button).findViewById(android.R.id.text1)).getText().toString());
		edit.findViewById(R.id.save_delete_button).performClick();
		assertTrue(edit.isFinishing());

		FlowPackageInfo plan = FlowStatsManager.getInstance(app).findCurrentPackageInfo();
		assertEquals(30L * MB, plan.pkgTotal);
		assertEquals(10L * MB, plan.dailyWarningValue);

		ShadowApplication shadowApp = shadowOf(app);
		shadowApp.clearNextStartedActivities();
		TrafficTestSupport.setCounters(0, 0, 0, 0);
		FlowMonitor.init(app);
		// 28 MB: past 90% of the 30 MB plan; the monthly alert alone is shown in this pass
		TrafficTestSupport.setCounters(28 * MB, 0, 28 * MB, 0);
		FlowMonitor.init(app);
		assertEquals(DialogActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowApp.getNextStartedActivity());
		// more use: the monthly alert stays shown once, the daily limit (10 MB) alert follows
		TrafficTestSupport.setCounters(29 * MB, 0, 29 * MB, 0);
		FlowMonitor.init(app);
		assertEquals(DialogActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowApp.getNextStartedActivity());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(11));
	}

	@Test
	public void usedTrafficItemLeadsToTheOperatorQueryWhichIsSentAndSaved() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		NetPkgInfoEdit edit = Robolectric.buildActivity(NetPkgInfoEdit.class).setup().get();
		edit.findViewById(R.id.alert_pkg_mode_item).findViewById(R.id.setting_item_main).performClick();
		// the used-traffic dialog's third button opens the operator's SMS query
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
		ShadowLooper.idleMainLooper();
		Dialog query = ShadowDialog.getLatestDialog();
		((EditText) query.findViewById(R.id.quota_edit)).setText("10086");
		((EditText) query.findViewById(R.id.threshold_input)).setText("CXLL");
		query.findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("CXLL", sms.getText());
		FlowSettings settings = new FlowSettings(app);
		assertEquals("10086", settings.getFlowAdjustNumberOrDefault(""));
		assertEquals("CXLL", settings.getFlowAdjustContentOrDefault(""));
	}
}
