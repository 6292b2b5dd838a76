package net.ixtano.himanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.telephony.SmsManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.pref.HMDialogPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

/** SMS query and calibration: the stored query goes to the operator, its reply sets the used amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class SmsQueryTest {

	@Before
	public void setUp() throws Exception {
		TrafficTestSupport.resetSingletons();
	}

	@Test
	public void querySmsIsSentAndTheOperatorsReplySetsTheUsedAmount() throws Exception {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		FlowSettings settings = new FlowSettings(app);
		settings.setFlowAdjustNumber("10086");
		settings.setFlowAdjustContent("CXLL");

		FlowHelper.sendCorrectionSms(app);

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("CXLL", sms.getText());
		assertEquals("10086", app.getQueryCmd().number);
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// The operator's reply, as the parse server reads it: 25 MB used (state 20).
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "20,25".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		FlowFromOperator reply;
		try {
			settings.setString(FlowHelper.KEY_PARSE_SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			reply = FlowHelper.queryFlowFromOperator("You have used 25MB", app);
		} finally {
			server.stop(0);
		}
		assertEquals(20, reply.flowState);

		FlowStatsManager manager = FlowStatsManager.getInstance(app);
		FlowPackageInfo plan = new FlowPackageInfo();
		plan.pkgTotal = 100L * 1024 * 1024;
		manager.insertPackageInfo(plan);
		assertTrue(new HMDialogPreference(app, null).calibrate(reply.flowAmount, "0",
				manager.findCurrentPackageInfo()).confirmed);

		assertEquals(25L * 1024 * 1024, manager.findCurrentPackageInfo().pkgUsed);
	}
}
