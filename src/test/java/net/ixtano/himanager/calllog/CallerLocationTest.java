package net.ixtano.himanager.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Caller location from the callerloc asset, and the IP dialing it decides. */
@RunWith(RobolectricTestRunner.class)
public class CallerLocationTest {

    @Test
    public void longDistanceNumberIsLocatedAndDialedThroughTheIpPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneLocator locator = PhoneLocator.getInstance(app);
        assertEquals("上海移动", locator.getLocation("+86 138-0100-1234"));
        assertEquals("广东深圳", locator.getLocation("0755-12345678"));
        assertEquals("中国移动客服", locator.getLocation("10086"));

        IpDialerConfig dialer = new IpDialerConfig(app);
        assertTrue(dialer.needsIpPrefix("13801001234"));
        assertFalse(dialer.needsIpPrefix("13800001234"));
        assertEquals("1795113801001234", dialer.buildDialNumber("+86 138-0100-1234"));
    }
}
