package net.ixtano.himanager.intercepter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import net.ixtano.himanager.intercepter.mms.BeanMms;
import net.ixtano.himanager.intercepter.mms.MmsParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list, log and MMS rules interception rests on. */
@RunWith(RobolectricTestRunner.class)
public class InterceptRulesTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wildcardEntryBlocksOnlyWhatItsTypeSays() {
        InterceptListManager lists = new InterceptListManager(app);
        NumberRecord smsOnly = new NumberRecord();
        smsOnly.phoneNumber = "1380013*";
        smsOnly.typeIntercept = InterceptListManager.encodeIntercept(false, true);
        lists.getBlacklistMessage(smsOnly);
        assertTrue(lists.isBlockingSms("13800138000"));
        assertFalse(lists.isBlockingCalls("13800138000"));
        assertFalse(lists.isBlockingSms("13900139000"));
    }

    @Test
    public void interceptedCallIsUnreadWithItsRingTime() {
        CallLogRecord call = new CallLogRecord();
        call.phoneNumber = "13800138000";
        call.timeMillis = 1000;
        call.type = 2500; // rang 2.5 s
        call.read = 3;
        CallLogStore store = new CallLogStore(app);
        store.insertCallLog(call);
        assertEquals(1, store.getUnreadCount());
        Cursor c = store.getCallLogs();
        c.moveToFirst();
        assertEquals(2500, c.getInt(c.getColumnIndexOrThrow("ringtime")));
        c.close();
    }

    @Test
    public void mmsNotificationIsParsedByThePlatformParser() {
        BeanMms mms = new MmsParser(DeviceStandIns.mmsNotification("13800138000")).parse();
        assertEquals("13800138000", mms.sender);
        assertEquals("http://127.0.0.1/mms", mms.url);
        assertEquals(7200 * 1000L, mms.expiry);
    }
}
