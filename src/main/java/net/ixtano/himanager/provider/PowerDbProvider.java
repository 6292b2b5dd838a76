/*
 * Content provider over two tables, modes and timers, in the database opened by PowerDbHelper.
 * Both paths share match code 1 for a whole table and 2 for one row, so each method takes the
 * table name from the uri instead of the code. Writes call notifyChange, and query registers its
 * cursor on the requested uri, so observers of either table refresh after a change.
 */
package net.ixtano.himanager.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.text.MessageFormat;

import net.ixtano.common.util.LogUtil;

public class PowerDbProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;

    private static final UriMatcher uriMatcher
            = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri modesUri
            = Uri.parse("content://net.ixtano.himananger.provider.power/modes");
    public static final Uri timersUri
            = Uri.parse("content://net.ixtano.himananger.provider.power/timers");

    static {
        // The # wildcard matches only digits, so a code 2 uri always ends in a numeric id; for
        // example .../timers/7 has the segments timers and 7.
        uriMatcher.addURI("net.ixtano.himananger.provider.power", "modes", 1);
        uriMatcher.addURI("net.ixtano.himananger.provider.power", "modes/#", 2);
        uriMatcher.addURI("net.ixtano.himananger.provider.power", "timers", 1);
        uriMatcher.addURI("net.ixtano.himananger.provider.power", "timers/#", 2);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // All rows go in one transaction; insert returns -1 for a rejected row without throwing,
        // so such a row is just not counted and the rest still commit.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long generatedId;
        int insertId = 0;
        try {
            for (ContentValues contentValues : values) {
                // The table is the last path segment, so callers pass a table uri such as
                // modesUri.
                generatedId = db.insert(uri.getLastPathSegment(), null, contentValues);
                if (generatedId > 0) {
                    insertId++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return insertId;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int affected;
        switch (uriMatcher.match(uri)) {
            case 1:
                affected = db.delete(uri.getLastPathSegment(), selection, selectionArgs);
                break;
            // For .../modes/5 with selection "a=1 or b=2" the clause becomes "_id=5 and (a=1 or
            // b=2)"; without the parentheses the OR would also match rows with other ids.
            case 2:
                String id = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(selection)) {
                    // The id is a String, so MessageFormat inserts it as is; a numeric argument
                    // would be formatted with grouping, turning 1234 into 1,234.
                    selection = MessageFormat.format("_id={0}", id);
                } else {
                    selection = MessageFormat.format("_id={0} and ({1})", id, selection);
                }
                affected = db.delete(uri.getPathSegments().get(0), selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("can not delete from uri " + uri);
        }
        // Observers are told even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return affected;
    }

    @Override
    public String getType(Uri uri) {
        String mineType;
        switch (uriMatcher.match(uri)) {
            case 1:
                mineType = "vnd.android.cursor.dir/apps";
                break;
            case 2:
                mineType = "vnd.android.cursor.item/apps";
                break;
            default:
                throw new IllegalArgumentException("Unknow uri");
        }
        return mineType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only a whole-table uri is accepted, since the new row's id comes from the database.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Can not insert into uri "
                    + uri);
        }
        // rowId stays 0 if insert throws, so both a thrown error and a -1 result skip the
        // notification and return null.
        long rowId = 0;
        try {
            rowId = db.insert(uri.getLastPathSegment(), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri lastModifiedUri = null;
        if (rowId > 0) {
            // The returned uri is built on the table uri the insert went into.
            // No notification is sent unless the insert succeeded.
            lastModifiedUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(lastModifiedUri, null);
        }
        return lastModifiedUri;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        dbHelper = new PowerDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                sqb.setTables(uri.getLastPathSegment());
                break;
            case 2:
                sqb.setTables(uri.getPathSegments().get(0));
                // The query builder ANDs appendWhere text with the caller's selection, so both
                // filters apply.
                sqb.appendWhere("_id=");
                sqb.appendWhere(uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknow Uri "
                        + uri);
        }
        Cursor cursor = sqb.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        if (cursor == null) {
            LogUtil.warn(this, "AppListProvider query failed");
        } else {
            // Ties the cursor to this uri, so a notifyChange on it or on a row uri below it marks
            // the cursor's data as changed.
            cursor.setNotificationUri(getContext()
                    .getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int i = uriMatcher.match(uri);
        int affected = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (i) {
            case 1:
                affected = db.update(uri.getLastPathSegment(),
                        values, selection, selectionArgs);
                break;
            case 2:
                try {
                    String id = uri.getPathSegments().get(1);
                    // A single-row update binds the id as an argument and ignores the caller's
                    // selection and arguments; an exception leaves affected at 0.
                    affected = db.update(uri.getPathSegments().get(0), values,
                            "_id=?", new String[]{id});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                throw new IllegalArgumentException("can not update the uri "
                        + uri);
        }
        // Notification is sent for every matched uri, even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return affected;
    }

}
