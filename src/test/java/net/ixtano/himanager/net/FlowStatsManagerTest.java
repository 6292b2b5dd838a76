package net.ixtano.himanager.net;

import static org.junit.Assert.assertEquals;

import net.ixtano.himanager.common.HiManagerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sampling rules the traffic figures rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class FlowStatsManagerTest {
	private HiManagerApplication app;
	private FlowStatsManager manager;

	@Before
	public void setUp() throws Exception {
		TrafficTestSupport.resetSingletons();
		app = (HiManagerApplication) RuntimeEnvironment.getApplication();
		manager = FlowStatsManager.getInstance(app);
	}

	private long mobileToday() {
		FlowSummary s = manager.getFlowSummary("2g3g--00:00-00:00");
		return s.rxBytes + s.txBytes;
	}

	@Test
	public void countersThatStartAgainAddNoNegativeUse() {
		TrafficTestSupport.setCounters(5000, 0, 5000, 0);
		FlowMonitor.init(app);
		assertEquals(0, mobileToday());
		TrafficTestSupport.setCounters(100, 0, 100, 0); // after a reboot
		FlowMonitor.init(app);
		assertEquals(0, mobileToday());
		TrafficTestSupport.setCounters(400, 0, 400, 0);
		FlowMonitor.init(app);
		assertEquals(300, mobileToday());
	}

	@Test
	public void planBoundToAnotherSsidCountsNothing() {
		FlowPackageInfo home = new FlowPackageInfo();
		home.dataSource = "wifi";
		home.statInterface = "HomeNet";
		manager.insertPackageInfo(home);
		TrafficTestSupport.setCounters(0, 0, 1000, 0);
		FlowMonitor.init(app);
		TrafficTestSupport.setCounters(0, 0, 3000, 0);
		FlowMonitor.init(app);

		FlowSummary all = manager.getFlowSummary("wifi--00:00-00:00");
		FlowSummary bound = manager.getFlowSummary(home.getKey());
		assertEquals(2000, all.rxBytes);
		assertEquals(0, bound.rxBytes);
	}
}
