package net.ixtano.himanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.SmsManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.receiver.SmsReceiver;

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

		FlowStatsManager manager = FlowStatsManager.getInstance(app);
		FlowPackageInfo plan = new FlowPackageInfo();
		plan.pkgTotal = 100L * 1024 * 1024;
		manager.insertPackageInfo(plan);

		// The operator's reply comes in as an SMS; the parse server reads it as 25 MB used (state 20).
		StringBuilder posted = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			posted.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = "20,25".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			settings.setString(FlowHelper.KEY_PARSE_SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			app.registerReceiver(new SmsReceiver(), new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
			app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
					.putExtra("pdus", new Object[] { DeviceStandIns.deliverPdu("10086", "You have used 25MB") }));
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(app.getBackgroundHandler().getSecondaryHandler().getLooper()).idle();
		} finally {
			server.stop(0);
		}
		assertTrue(posted.toString(), posted.toString().contains("You have used 25MB"));
		assertEquals(25L * 1024 * 1024, manager.findCurrentPackageInfo().pkgUsed);
	}
}
