package net.ixtano.himanager.net;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The telephony carriers table (content://telephony/carriers) that the APN tests set up.
 */
public class CarriersTestProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** The _id of the preferred APN (content://telephony/carriers/preferapn), 0 while none is set. */
    public int preferred;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE carriers (_id INTEGER PRIMARY KEY, name TEXT, numeric TEXT, mcc TEXT,"
                + " mnc TEXT, apn TEXT, user TEXT, server TEXT, password TEXT, proxy TEXT, port TEXT,"
                + " mmsproxy TEXT, mmsport TEXT, mmsc TEXT, type TEXT, current INTEGER)");
        return true;
    }

    /** The apn column of every row, in insertion order. */
    public synchronized List<String> apns() {
        List<String> apns = new ArrayList<String>();
        Cursor c = db.query("carriers", new String[] {"apn"}, null, null, null, null, "_id");
        while (c.moveToNext()) {
            apns.add(c.getString(0));
        }
        c.close();
        return apns;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (uri.getPath().endsWith("preferapn") && preferred > 0)
            return db.query("carriers", projection, "_id=" + preferred, null, null, null, null);
        return db.query("carriers", projection, selection, args, null, null, sort);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("carriers", null, values)));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        return db.delete("carriers", selection, args);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (uri.getPath().endsWith("preferapn")) {
            preferred = values.getAsInteger("apn_id");
            return 1;
        }
        return db.update("carriers", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
