package net.ixtano.himanager.intercepter;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * What the phone has and the host lacks: the SMS, contacts and call-log providers (one in-memory
 * table each) and an ITelephony that can end a call.
 */
public class DeviceStandIns {

    /** Idles the main looper until the condition holds (5 s at most); background work runs on its own threads. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** A provider with one table; "inbox" in the path keeps to received messages. */
    public static class TableProvider extends ContentProvider {
        SQLiteDatabase db;
        final String table;

        TableProvider(String table, String columns) {
            this.table = table;
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + columns + ")");
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(table);
            if (uri.getPath().contains("inbox")) qb.appendWhere("type=1");
            return qb.query(db, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table, null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table, selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table, values, selection, args);
        }
    }

    public static class Sms extends TableProvider {
        public Sms() { super("sms", "address TEXT, body TEXT, date INTEGER, read INTEGER, type INTEGER, subject TEXT, thread_id INTEGER"); }
    }

    public static class Contacts extends TableProvider {
        public Contacts() { super("phones", "display_name TEXT, data1 TEXT"); }
    }

    public static class CallLog extends TableProvider {
        public CallLog() { super("calls", "number TEXT, name TEXT, date INTEGER, duration INTEGER, type INTEGER, new INTEGER"); }
    }

    public static Sms sms;
    public static Contacts contacts;
    public static CallLog callLog;

    public static void install() {
        sms = Robolectric.setupContentProvider(Sms.class, "sms");
        contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        callLog = Robolectric.setupContentProvider(CallLog.class, "call_log");
        telephony = new DeviceTelephony();
    }

    public static void addContact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("data1", number);
        contacts.db.insert("phones", null, v);
    }

    /** A GSM SMS-DELIVER pdu as the network hands it to the phone, body in UCS-2. */
    public static byte[] deliverPdu(String from, String body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00); // no SMSC address
        out.write(0x04); // SMS-DELIVER
        out.write(from.length());
        out.write(0x81);
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00); // PID
        out.write(0x08); // UCS-2
        byte[] time = {0x42, 0x21, 0x31, 0x01, 0x00, 0x00, 0x00};
        out.write(time, 0, time.length);
        byte[] ud = body.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        out.write(ud.length);
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }

    /** An m-notification-ind from the given sender, as the WAP push carries it. */
    public static byte[] mmsNotification(String from) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] head = {(byte) 0x8C, (byte) 0x82, (byte) 0x98, 'T', '1', 0, (byte) 0x8D, (byte) 0x92};
        out.write(head, 0, head.length);
        byte[] sender = (from + "/TYPE=PLMN").getBytes();
        out.write(0x89);
        out.write(sender.length + 2);
        out.write(0x80);
        out.write(sender, 0, sender.length);
        out.write(0);
        byte[] rest = {(byte) 0x8A, (byte) 0x80, (byte) 0x8E, 0x02, 0x10, 0x00,
                (byte) 0x88, 0x04, (byte) 0x80, 0x02, 0x1C, 0x20, (byte) 0x83};
        out.write(rest, 0, rest.length);
        byte[] url = "http://127.0.0.1/mms\0".getBytes();
        out.write(url, 0, url.length);
        return out.toByteArray();
    }

    /** The phone's ITelephony, with the endCall the code reaches by reflection. */
    public static class DeviceTelephony extends ITelephony.Default {
        public int ended;

        public boolean endCall() {
            ended++;
            return true;
        }
    }

    public static DeviceTelephony telephony;

    @Implements(TelephonyManager.class)
    public static class DeviceTelephonyManager extends ShadowTelephonyManager {
        @Implementation
        protected static ITelephony getITelephony() {
            return telephony;
        }
    }

    /** Installs the app and lists it as launchable, as the phone's launcher finds it. */
    public static void installLaunchable(android.content.Context context, android.content.pm.PackageInfo info) {
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = info.packageName;
        launcher.activityInfo.name = info.packageName + ".Main";
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_MAIN)
                        .addCategory(android.content.Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Robolectric's TabActivity shadow hands out a bare TabHost; the phone inflates tab_content. */
    @Implements(android.app.TabActivity.class)
    public static class DeviceTabActivity extends org.robolectric.shadows.ShadowActivityGroup {
    }

    /** Robolectric's TabHost shadow stacks the tab labels in the TabHost's frame; the phone lines them up in its TabWidget. */
    @Implements(android.widget.TabHost.class)
    public static class DeviceTabHost extends org.robolectric.shadows.ShadowTabHost {
        @org.robolectric.annotation.RealObject android.widget.TabHost host;

        @Override
        @Implementation
        protected void addTab(android.widget.TabHost.TabSpec spec) {
            android.view.View label = ((ShadowTabSpec) org.robolectric.shadow.api.Shadow.extract(spec)).getIndicatorAsView();
            android.view.ViewGroup.LayoutParams params = label.getLayoutParams();
            super.addTab(spec);
            host.removeView(label);
            host.getTabWidget().addView(label);
            // a label inflated without a parent gets an equal share of the bar, as TabWidget gives it
            label.setLayoutParams(params != null ? params : new android.widget.LinearLayout.LayoutParams(
                    0, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

        @Override
        @Implementation
        protected void setCurrentTab(int index) {
            super.setCurrentTab(index);
            host.getTabWidget().setCurrentTab(index);
        }
    }
}
