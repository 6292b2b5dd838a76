package net.ixtano.himanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.service.FlowStatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Traffic monitor: the service samples mobile and Wi-Fi traffic per day and the apps that use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class FlowStatServiceTest {

	@Before
	public void setUp() throws Exception {
		TrafficTestSupport.resetSingletons();
	}

	@Test
	public void serviceSamplesTrafficIntoTodaysRowsAndTheAppList() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		TrafficTestSupport.installNetApp(app, "com.example.browser", 10123);
		TrafficTestSupport.setCounters(1000, 500, 5000, 2500);

		Robolectric.buildService(FlowStatService.class).create().startCommand(0, 1);
		Looper work = app.getBackgroundHandler().getSecondaryHandler().getLooper();
		shadowOf(work).idle();
		// 2000 + 1000 more on mobile; Wi-Fi is the rest of the totals: 2000 + 1000 more
		TrafficTestSupport.setCounters(3000, 1500, 9000, 4500);
		shadowOf(work).idleFor(Duration.ofMillis(FlowStatManager.getInterval()));

		FlowStatsManager manager = FlowStatsManager.getInstance(app);
		FlowSummary mobile = manager.getFlowSummary("2g3g--00:00-00:00");
		FlowSummary wifi = manager.getFlowSummary("wifi--00:00-00:00");
		assertEquals(2000, mobile.rxBytes);
		assertEquals(1000, mobile.txBytes);
		assertEquals(2000, wifi.rxBytes);
		assertEquals(1000, wifi.txBytes);
		boolean listed = false;
		for (Object state : (List) manager.getAppFlowStates()) {
			listed |= "com.example.browser".equals(((AppNetStat) state).pkgName);
		}
		assertTrue(listed);
	}

	@Test
	public void turningTheMonitorOffStopsTheServiceAnEarlierProcessStarted() {
		HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		// the service runs on from before; this process's FlowStatManager has not started it
		app.startService(new Intent(app, FlowStatService.class));

		new FlowSettings(app).setFlowServiceEnabled(false);
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertNotNull(stopped);
		assertEquals(FlowStatService.class.getName(), stopped.getComponent().getClassName());
	}
}
