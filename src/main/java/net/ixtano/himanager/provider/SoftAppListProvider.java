/*
 * Content provider for the APPS table of the database opened by AppListDbHelper, reached through
 * appsUri or its alias CONTENT_URI. Code 1 addresses the whole table and code 2 one row by _id,
 * and every method names APPS directly instead of reading it from the uri. Writes call
 * notifyChange, and query registers its cursor on the requested uri, so observers refresh after
 * changes.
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

public class SoftAppListProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;

    private static final UriMatcher uriMatcher
            = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri appsUri
            = Uri.parse("content://net.ixtano.himananger.provider.applistprovider/APPS");
    /**
     * Same uri object as appsUri.
     */
    public static final Uri CONTENT_URI = appsUri;

    static {
        uriMatcher.addURI("net.ixtano.himananger.provider.applistprovider", "APPS", 1);
        // The # wildcard matches only digits, so the second segment of a code 2 uri is a numeric
        // row id.
        uriMatcher.addURI("net.ixtano.himananger.provider.applistprovider", "APPS/#", 2);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The uri is not read; every row goes into APPS inside one transaction, and a row that
        // insert rejects returns -1 without throwing and is left out of the count.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long generatedId;
        int insertId = 0;
        try {
            for (ContentValues contentValues : values) {
                generatedId = db.insert("APPS", null, contentValues);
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
                affected = db.delete("APPS", selection, selectionArgs);
                break;
            // .../APPS/3 with selection "a=1 or b=2" deletes with "_id=3 and (a=1 or b=2)";
            // without the parentheses the OR would also match rows with other ids.
            case 2:
                String id = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(selection)) {
                    // MessageFormat inserts the String id verbatim; a numeric argument would get
                    // grouping separators, such as 1,234.
                    selection = MessageFormat.format("_id={0}", id);
                } else {
                    selection = MessageFormat.format("_id={0} and ({1})", id, selection);
                }
                affected = db.delete("APPS", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("can not delete from uri " + uri);
        }
        // Observers are told even when no row matched.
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
        // New rows go only through the table uri; a row uri is rejected before packname is
        // checked.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Can not insert into uri "
                    + uri);
        }
        // Only the presence of the packname key is checked, so an entry holding null still passes
        // here.
        if (!values.containsKey("packname")) {
            throw new IllegalArgumentException("COLUMN_PACKNAME can't be null");
        }

        long rowId = 0;
        try {
            rowId = db.insert("APPS", null, values);
            if (rowId < 0) {
                LogUtil.warn(this, "Failed to insert to" + uri
                        + values
                        .getAsString("app_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned uri appends rowId to appsUri, whatever uri the caller used.
        Uri userContactUri = ContentUris.withAppendedId(appsUri, rowId);
        getContext().getContentResolver().notifyChange(userContactUri, null);
        return userContactUri;
    }

    @Override
    public boolean onCreate() {
        // The helper opens the database lazily on the first getReadableDatabase or
        // getWritableDatabase call.
        dbHelper = new AppListDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
        int i = uriMatcher.match(uri);
        // The table is set before the switch, so both match codes query APPS; code 2 then adds an
        // _id filter that the builder ANDs with the caller's selection.
        sqb.setTables("APPS");
        switch (i) {
            case 1:
                break;
            case 2:
                sqb.appendWhere("_id=");
                sqb.appendWhere(uri.getPathSegments().get(1));
                break;
            case 3:
                sqb.appendWhere("packname=");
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
            // Ties the cursor to the requested uri, so a later notifyChange on it or on a row uri
            // below it flags the cursor's data as changed.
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
                affected = db.update("APPS",
                        values, selection, selectionArgs);
                break;
            case 2:
                try {
                    String id = uri.getPathSegments().get(1);
                    // The id is bound as an argument, and the caller's selection and arguments are
                    // dropped; an exception leaves affected at 0.
                    affected = db.update("APPS", values,
                            "_id=?", new String[]{id});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                throw new IllegalArgumentException("can not update the uri "
                        + uri);
        }
        // Notification goes out for every matched uri, even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return affected;
    }

}
