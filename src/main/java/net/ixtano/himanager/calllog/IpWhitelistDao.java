/*
 * Stores phone numbers with names in the tb_ip_wlist table of the shared ContentDatabase.
 * addOrUpdate and containsPhone both go through findIdByPhone, which takes the first row whose
 * phone_number matches exactly. So addOrUpdate never inserts a number that findIdByPhone can
 * already find. deleteById and updateEntry address rows by their _id.
 */
package net.ixtano.himanager.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.ixtano.himanager.provider.ContentDatabase;

public class IpWhitelistDao {

    private ContentDatabase provider;

    public IpWhitelistDao(Context context) {
        provider = ContentDatabase.getInstance(context);
    }

    /**
     * Returns the number of rows deleted, 0 when no row has that id.
     */
    public int deleteById(int id) {
        String where = "_id=" + id;
        return provider.delete("tb_ip_wlist", where, null);
    }

    /**
     * The caller receives the open cursor and is responsible for closing it.
     */
    public Cursor queryAll() {
        return provider.query("tb_ip_wlist", (String) null, (String[]) null, (String) null);
    }

    public void updateEntry(int id, String phoneNumber, String name) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("phone_number", phoneNumber);
        updateValues.put("name", name);
        String whereClause = "_id=" + id;
        provider.update("tb_ip_wlist", updateValues, whereClause, null);
    }

    /**
     * Works as an upsert. A number that isn't found (id -1) is inserted, while a found one has its
     * phone and name rewritten on that row.
     */
    public void addOrUpdate(String phoneNumber, String name) {
        int id = findIdByPhone(phoneNumber);
        if (id <= 0) {
            ContentValues newValues = new ContentValues();
            newValues.put("phone_number", phoneNumber);
            newValues.put("name", name);
            provider.insert("tb_ip_wlist", newValues);
        } else {
            updateEntry(id, phoneNumber, name);
        }
    }

    public boolean containsPhone(String phoneNumber) {
        return findIdByPhone(phoneNumber) > 0;
    }

    /**
     * Returns -1 when nothing matches. A query error is printed and also treated as not found. The
     * finally block closes the cursor on every path, including the early return inside the try.
     */
    public int findIdByPhone(String phoneNumber) {
        int id;
        Cursor cursorObj = null;
        try {
            cursorObj = provider.query(
                    "tb_ip_wlist",
                    "phone_number=?",
                    new String[] { phoneNumber },
                    null);
            if (cursorObj != null && cursorObj.moveToFirst()) {
                id = cursorObj.getInt(cursorObj.getColumnIndexOrThrow("_id"));
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorObj != null) {
                cursorObj.close();
            }
        }
        id = -1;
        return id;
    }

}
