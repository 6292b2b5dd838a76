/*
 * Reads and writes the blacklist and whitelist tables in ContentDatabase and answers whether a
 * number is listed or should have calls or SMS blocked. Public methods delegate to private helpers
 * that pick the table by list type: 1 for the blacklist, any other value for the whitelist. The
 * blocking mode is stored in type_intercept as 1 for calls, 2 for SMS and 3 for both.
 * encodeIntercept produces it and decodeIntercept reads it back.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.ixtano.himanager.R;
import net.ixtano.himanager.provider.ContentDatabase;

public class InterceptListManager {
    private Context context;

    private ContentDatabase database;

    public InterceptListManager(Context context) {
        super();
        this.context = context;
        database = ContentDatabase.getInstance(context);
    }

    /**
     * Uses the normalized exact match of findRecordByPhone, not the wildcard match used by the
     * blocking checks.
     */
    public boolean isWhitelisted(String phoneNumber) {
        NumberRecord record = findWhitelistEntry(phoneNumber);
        return record != null;
    }

    public boolean isBlacklisted(String phoneNumber) {
        NumberRecord record = findBlacklistEntry(phoneNumber);
        return record != null;
    }

    public boolean isBlockingSms(String phoneNumber) {
        // Matches blacklist rows whose mode covers SMS, either SMS only (2) or both (3).
        return matchesBlacklist(phoneNumber, "type_intercept=3 OR type_intercept=2");
    }

    public boolean isBlockingCalls(String phoneNumber) {
        // Matches blacklist rows whose mode covers calls, either calls only (1) or both (3).
        return matchesBlacklist(phoneNumber, "type_intercept=3 OR type_intercept=1");
    }

    public Cursor getBlacklistCursor() {
        return queryList(1);
    }

    public Cursor getWhitelistCursor() {
        return queryList(2);
    }

    public NumberRecord findBlacklistEntry(String phoneNumber) {
        return findRecordByPhone("tb_blacklist", phoneNumber);
    }

    public NumberRecord findWhitelistEntry(String phoneNumber) {
        return findRecordByPhone("tb_whitelist", phoneNumber);
    }

    public int deleteBlacklistRecord(int recordId) {
        return deleteRecord(1, recordId);
    }

    public int deleteWhitelistRecord(int recordId) {
        return deleteRecord(2, recordId);
    }

    /**
     * Checks the whitelist first, then the blacklist, so a number on either list gets a message
     * and is not inserted. Otherwise an insert row id above 0 counts as success.
     */
    public String getWhitelistMessage(NumberRecord record) {
        if(isWhitelisted(record.phoneNumber)) { return context
                .getString(R.string.dialog_callintercept_add_phone_inwhitelist); }
        if(isBlacklisted(record.phoneNumber)) { return context
                .getString(R.string.dialog_callintercept_add_phone_exists); }
        long result = insertRecord(2, record);
        return result > 0 ? context.getString(R.string.dialog_callintercept_add_phone_ok) : context
                .getString(R.string.dialog_callintercept_add_phone_fail);
    }

    /**
     * Same flow as the whitelist variant, but the blacklist is checked first. This only changes
     * which message is returned when a number is on both lists.
     */
    public String getBlacklistMessage(NumberRecord record) {
        if(isBlacklisted(record.phoneNumber)) { return context
                .getString(R.string.dialog_callintercept_add_phone_exists); }
        if(isWhitelisted(record.phoneNumber)) { return context
                .getString(R.string.dialog_callintercept_add_phone_inwhitelist); }
        long result = insertRecord(1, record);
        return result > 0 ? context.getString(R.string.dialog_callintercept_add_phone_ok) : context
                .getString(R.string.dialog_callintercept_add_phone_fail);
    }

    public void updateBlacklistRecord(NumberRecord record) {
        updateRecord(1, record);
    }

    public void updateWhitelistRecord(NumberRecord record) {
        updateRecord(2, record);
    }

    /**
     * Example: calls true and SMS false gives 1; both false gives 0, which neither blocking query
     * matches.
     */
    public static int encodeIntercept(boolean interceptCalls, boolean interceptSms) {
        int encode = 0;
        if(interceptCalls && interceptSms) {
            encode = 3;
        } else if(interceptCalls && !interceptSms) {
            encode = 1;
        } else if(!interceptCalls && interceptSms) {
            encode = 2;
        }
        return encode;
    }

    /**
     * Index 0 is calls and index 1 is SMS. Any value other than 1, 2 or 3 decodes to both false.
     */
    public static boolean[] decodeIntercept(int typeIntercept) {
        boolean[] result = new boolean[2];
        if(3 == typeIntercept) {
            result[0] = true;
            result[1] = true;
        } else if(1 == typeIntercept) {
            result[0] = true;
            result[1] = false;
        } else if(2 == typeIntercept) {
            result[0] = false;
            result[1] = true;
        } else {
            result[0] = false;
            result[1] = false;
        }
        return result;
    }

    /**
     * 查询黑名单或者白名单列表，按 _id 倒序
     * 
     * @param listType 1：黑名单，其他：白名单
     */
    private Cursor queryList(int listType) {
        String tableName = listType == 1 ? "tb_blacklist" : "tb_whitelist";
        // With no selection every row is returned, highest _id first. The caller owns the cursor
        // and must close it.
        return database.query(tableName, null, null, "_id DESC");
    }

    /**
     * 插入到黑名单或者白名单列表
     * 
     * @param listType 1：黑名单，其他：白名单
     * @return 插入结果的行号
     */
    private long insertRecord(int listType, NumberRecord record) {
        String tableName = listType == 1 ? "tb_blacklist" : "tb_whitelist";
        String phoneNumber = record.phoneNumber;
        ContentValues values = new ContentValues();
        values.put("phone_number", phoneNumber);
        values.put("name", record.name);
        values.put("type_intercept", Integer.valueOf(record.typeIntercept));
        // district is written here but not by updateRecord, so a later update keeps the stored
        // district.
        values.put("district", Integer.valueOf(record.district));
        return database.insert(tableName, values);
    }

    /**
     * 从黑名单或者白名单列表中按 _id 删除记录
     * 
     * @param listType 1：黑名单，其他：白名单
     * @return 删除的行数
     */
    private int deleteRecord(int listType, int recordId) {
        String tableName = listType == 1 ? "tb_blacklist" : "tb_whitelist";
        // The id is concatenated into the where clause. An id matching no row deletes nothing and
        // returns 0.
        String whereClause = "_id=" + recordId;
        return database.delete(tableName, whereClause, null);
    }

    /**
     * 从指定表中按电话号码查询记录，没有时返回 null
     */
    private NumberRecord findRecordByPhone(String tableName, String phoneNumber) {
        // Only the stored column is normalized, by stripping spaces, '-' and '+86'. The argument
        // is compared as given. So '+86 138-0000-0000' in the table matches the input
        // '13800000000' but not '+8613800000000'.
        String selection = " replace(replace( replace(phone_number,' ','') ,'-','' ) ,'+86','') =?";
        String[] selectionArgs = {phoneNumber};
        Cursor cursor = null;
        try {
            // 去除数字里的+86、空格、-号
            cursor = database.query(tableName, selection, selectionArgs, null);
            // Only the first matching row is used. Any exception is printed and treated as not
            // found, and the cursor is closed on every path.
            if(null != cursor && cursor.moveToFirst()) {
                NumberRecord record = new NumberRecord();
                record.recordId = cursor
                        .getInt(cursor.getColumnIndexOrThrow("_id"));
                record.phoneNumber = cursor.getString(cursor
                        .getColumnIndexOrThrow("phone_number"));
                record.name = cursor.getString(cursor
                        .getColumnIndexOrThrow("name"));
                record.typeIntercept = cursor.getInt(cursor
                        .getColumnIndexOrThrow("type_intercept"));
                record.district = cursor.getInt(cursor
                        .getColumnIndexOrThrow("district"));
                return record;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按 _id 更新黑名单或者白名单列表中的记录
     * 
     * @param listType 1：黑名单，其他：白名单
     */
    private void updateRecord(int listType, NumberRecord record) {
        String phoneNumber = record.phoneNumber;
        ContentValues values = new ContentValues();
        values.put("phone_number", phoneNumber);
        values.put("name", record.name);
        values.put("type_intercept", Integer.valueOf(record.typeIntercept));

        // Rows are chosen by recordId, so the record must carry the _id of an existing row. If no
        // row has it, nothing changes.
        String selection = "_id=" + record.recordId;
        String tableName = listType == 1 ? "tb_blacklist" : "tb_whitelist";
        database.update(tableName, values, selection, null);
    }

    /**
     * 在黑名单中按条件筛选，号码完全相同或匹配以 * 结尾的前缀时返回 true
     * 
     * @param phoneNumber 电话号码
     * @param filter 查询条件
     */
    private boolean matchesBlacklist(String phoneNumber, String filter) {
        Cursor cursor = null;
        try {
            // The filter only selects by mode. The number comparison is done row by row below, and
            // the first hit returns true.
            cursor = database.query("tb_blacklist", filter, null,
                    null);
            if(cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    String temp = cursor.getString(cursor
                            .getColumnIndexOrThrow("phone_number"));
                    // A trailing '*' turns the rest into a prefix, so stored '0755*' matches
                    // '07551234567'. A null phone_number throws here and is caught below, which
                    // ends the scan with false.
                    if(temp.endsWith("*")) {
                        temp = temp.substring(0, temp.length() - 1);
                        if(phoneNumber.startsWith(temp))
                            return true;
                    }
                    if(temp.equals(phoneNumber))
                        return true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

}
