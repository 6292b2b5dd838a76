/*
 * Reads and writes the telephony carriers table and its preferred-APN entry through a
 * ContentResolver, mapping rows to and from ApnEntry. The constructor probes the table's columns
 * once. Its findings, the server column and an alternate password column, decide the projection
 * readApn relies on and the values insertApn writes. Content URIs are resolved on each call and
 * fall back to the standard telephony URIs. The static filters and the name-array helpers narrow
 * the rows with current=1 down to the entries offered for selection.
 */
package net.ixtano.himanager.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

public class ApnStore {
    private ContentResolver resolver;
    public static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Marker entry; filterUsable drops any entry whose apn field equals this one's.
     */
    public static final ApnEntry DISABLED_APN = new ApnEntry(null, "Disabled_By_Nimbus", "default", "Nimbus无连接设置", "", "", "", "", "", "", "", "", "", "", "", "", 1);

    /**
     * 用以保存变量的prefs
     */
    private SharedPreferences prefs;

    /**
     * 是否包含 server 字段
     */
    private boolean hasServerColumn = false;
    private Context context;
    public static final String[] PROJECTION_WITH_SERVER = new String[] {"name", "numeric", "mcc", "mnc", "apn", "user", "server", "password", "proxy", "port",
            "mmsproxy", "mmsport", "mmsc", "type", BaseColumns._ID};
    public static final String[] PROJECTION_WITHOUT_SERVER = new String[] {"name", "numeric", "mcc", "mnc", "apn", "user", "password", "proxy", "port", "mmsproxy",
            "mmsport", "mmsc", "type", BaseColumns._ID};

    /**
     * password字段的替代名称
     */
    private String passwordColumn;

    /**
     * 创建APN数据访问对象，并检查apn表中包含的字段
     */
    public ApnStore(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Cursor c = null;
        try {
            // A null projection returns every column, which lets the loop see what this device's
            // table holds. Any failure leaves hasServerColumn false and passwordColumn null.
            c = resolver.query(getApnTableUri(), null, null, null, null);
            for (String col : c.getColumnNames()) {
                // If both alternate password columns exist, the one listed later wins.
                if ("ppppwd".equals(col)) {
                    passwordColumn = "ppppwd";
                } else if ("ppp_digit".equals(col)) {
                    passwordColumn = "ppp_digit";
                }
                if ("server".equals(col)) {
                    hasServerColumn = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Reads by column name, so the cursor must come from projection(). server is read only when
     * the table has it, because without it in the projection getColumnIndex would return -1.
     */
    private ApnEntry readApn(Cursor c) {
        ApnEntry apn = new ApnEntry();
        apn.name = c.getString(c.getColumnIndex("name"));
        apn.numeric = c.getString(c.getColumnIndex("numeric"));
        apn.mcc = c.getString(c.getColumnIndex("mcc"));
        apn.mnc = c.getString(c.getColumnIndex("mnc"));
        apn.apn = c.getString(c.getColumnIndex("apn"));
        apn.user = c.getString(c.getColumnIndex("user"));
        if (hasServerColumn) {
            apn.server = c.getString(c.getColumnIndex("server"));
        }

        apn.password = c.getString(c.getColumnIndex("password"));

        apn.proxy = c.getString(c.getColumnIndex("proxy"));
        apn.port = c.getString(c.getColumnIndex("port"));
        apn.mmsProxy = c.getString(c.getColumnIndex("mmsproxy"));
        apn.mmsPort = c.getString(c.getColumnIndex("mmsport"));
        apn.mmsc = c.getString(c.getColumnIndex("mmsc"));
        apn.type = c.getString(c.getColumnIndex("type"));

        apn.id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        return apn;
    }

    /**
     * Mirrors readApn: server is added only when the table has that column, so the values never
     * name a column the table lacks.
     */
    private void insertApn(ApnEntry apn) {
        ContentValues cv = new ContentValues();
        cv.put("name", apn.name);
        cv.put("numeric", apn.numeric);
        cv.put("mcc", apn.mcc);
        cv.put("mnc", apn.mnc);
        cv.put("apn", apn.apn);
        cv.put("user", apn.user);
        if (hasServerColumn) {
            cv.put("server", apn.server);
        }
        cv.put("password", apn.password);
        cv.put("proxy", apn.proxy);
        cv.put("port", apn.port);
        cv.put("mmsproxy", apn.mmsProxy);
        cv.put("mmsport", apn.mmsPort);
        cv.put("mmsc", apn.mmsc);
        cv.put("type", apn.type);
        cv.put("current", apn.current);

        // 写入替代的password字段
        if (passwordColumn != null && ApnHelper.isCdmaPhone(context)) {
            // Written only when the constructor found an alternate password column and
            // ApnHelper.isCdmaPhone reports true.
            cv.put(passwordColumn, "#777");
        }
        resolver.insert(getApnTableUri(), cv);

    }

    /**
     * Returns only the first matching row, or null when none match; where is passed as the raw
     * selection.
     */
    private ApnEntry queryApn(String where) {
        Cursor c = resolver.query(getApnTableUri(), projection(), where, null, null);
        ApnEntry entry = null;
        if (c != null && c.moveToFirst()) {
            entry = readApn(c);
            c.close();
        }
        return entry;
    }

    /**
     *
     * 过滤掉彩信及被禁用的apn记录
     */
    public static List filterUsable(List apns) {
        // Builds a new list and never returns null. type must equal "mms" exactly, so a type such
        // as "default,mms" is kept.
        List results = new ArrayList();
        if (apns != null && apns.size() > 0) {
            for (Iterator iter = apns.iterator(); iter.hasNext();) {
                ApnEntry apn = (ApnEntry) iter.next();
                if (!("mms".equals(apn.type) || DISABLED_APN.apn.equals(apn.apn))) {
                    results.add(apn);
                }
            }
            return results;
        } else {
            return results;
        }
    }

    private void deleteApns(String where) {
        resolver.delete(getApnTableUri(), where, null);
    }

    /**
     *
     * 过滤出有相关功能的apn
     */
    public static List filterInternet(List apns) {
        List results = new ArrayList();
        if (apns != null && apns.size() > 0) {
            for (Iterator iter = apns.iterator(); iter.hasNext();) {
                ApnEntry apn = (ApnEntry) iter.next();
                // Both tests must pass: apn is cmnet or cmwap, and type is internet, wap or
                // hidden. For example, cmnet with type mms is dropped. These are the types that
                // assignApnTypes writes.
                if (("cmnet".equals(apn.apn) || "cmwap".equals(apn.apn)) && ("internet".equals(apn.type) || "wap".equals(apn.type) || "hidden".equals(apn.type))) {
                    results.add(apn);
                }
            }
            return results;
        } else {
            return results;
        }
    }

    /**
     * A null where returns every row; no rows gives an empty list, never null.
     */
    public List queryApns(String where) {
        List results = new ArrayList();
        Cursor c = resolver.query(getApnTableUri(), projection(), where, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                results.add(readApn(c));
            } while (c.moveToNext());
        }
        if (c != null)
            c.close();
        return results;
    }

    /**
     *
     * 只把被标记为当前(current=1)的apn写入数据库
     */
    public void insertApns(List apns) {
        LogUtil.debug(this, "begin to insert apns... ");
        if (apns != null && apns.size() > 0) {
            for (Iterator iter = apns.iterator(); iter.hasNext();) {
                ApnEntry apn = (ApnEntry) iter.next();
                LogUtil.debug(this, "inserting " + apn);
                // current is compared as an Integer, so entries with a null current are skipped
                // too.
                if (apn.current != null && apn.current.equals(1)) {
                    insertApn(apn);
                }
            }
        }
    }

    /**
     * Points the preferred-APN entry at the row with this _id. A SQLException is only logged, and
     * true is returned either way.
     */
    public boolean setPreferredApn(int id) {
        ContentValues values = new ContentValues();
        values.put("apn_id", id);
        try {
            resolver.update(getPreferredApnUri(), values, null, null);
        } catch (SQLException e) {
            LogUtil.debug(this, "set preferred apn error", e);
        }
        return true;
    }

    /**
     *
     * 设置首选apn，并为各apn指定type
     */
    public boolean assignApnTypes(int preferredApnId, List oldItApn) {
        // 先设置首选的APN id
        setPreferredApn(preferredApnId);

        // 首选APN的type设为internet或wap，其余设为hidden
        for (Iterator eachApn = oldItApn.iterator(); eachApn.hasNext();) {
            ApnEntry apn = (ApnEntry) eachApn.next();
            int curId = apn.id.intValue();
            ContentValues values = new ContentValues();
            // The preferred entry gets internet if its apn is cmnet and wap otherwise, e.g. a
            // preferred cmwap row becomes wap. Every other entry in the list becomes hidden, and
            // rows not in the list are left as they are.
            if (curId == preferredApnId) {
                String type = "cmnet".equals(apn.apn) ? "internet" : "wap";
                values.put("type", type);
            } else {
                values.put("type", "hidden");
            }
            resolver.update(getApnTableUri(), values, "_id=?", new String[] {String.valueOf(apn.id)});
        }
        return true;
    }

    /**
     * Picks the column set that matches what the constructor found, so readApn and every query
     * agree on the server column.
     */
    public String[] projection() {
        return hasServerColumn ? PROJECTION_WITH_SERVER : PROJECTION_WITHOUT_SERVER;
    }

    /**
     *
     * 无apn或查询出错时为null
     */
    public ApnEntry getCurrentApn() {
        ApnEntry entry = null;

        try {
            // Columns are read back by position, so this order must match the indexes used below;
            // any exception yields null.
            String[] projection = {"_id", "apn", "type", "proxy", "port"};
            Cursor c = resolver.query(getPreferredApnUri(), projection, "current=1", null, null);

            if (c != null && c.moveToFirst()) {
                entry = new ApnEntry();
                entry.id = c.getInt(0);
                entry.apn = c.getString(1);
                entry.type = c.getString(2);
                entry.proxy = c.getString(3);
                entry.port = c.getString(4);
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            entry = null;
        }
        return entry;
    }

    public ApnEntry getApnById(int id) {
        // The selection is built by concatenation; id is an int, so it is always a plain number.
        return queryApn("_id=" + id);
    }

    /**
     * 直接插入 passedInApns 里的项到apn数据库
     */
    public void insertApnsRaw(List passedInApns) {
        LogUtil.debug(this, "begin to insert apns... ");
        if (passedInApns != null && passedInApns.size() > 0) {
            for (Iterator iter = passedInApns.iterator(); iter.hasNext();) {
                ApnEntry apn = (ApnEntry) iter.next();
                LogUtil.debug(this, "inserting " + apn);
                // Unlike insertApns, every entry is written whatever its current value.
                insertApn(apn);
            }
        }
    }

    /**
     * 清除数据库中所有apn设置，及保存的每个apn名对应的id
     */
    public void clearApnIds() {

        Map<String, ?> idmap = prefs.getAll();
        Set keys = idmap.keySet();
        boolean needCommit = false;
        SharedPreferences.Editor editor = prefs.edit();
        // Only keys starting with APN_ID_ are removed and other preferences stay; commit runs only
        // when something was removed.
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            if (key != null && key.startsWith("APN_ID_")) {
                editor.remove(key);
                needCommit = true;
            }
        }
        if (needCommit) {
            editor.commit();
        }
        // A null selection deletes every row of the table, after the preference keys are gone.
        deleteApns(null);
    }

    public List getAllApns() {
        return queryApns(null);
    }

    public List getCurrentApns() {
        return queryApns("current=1");
    }

    /**
     * 返回首选apn的Uri，默认为 content://telephony/carriers/preferapn
     */
    public Uri getPreferredApnUri() {
        Uri prefUri = null;
        // When SimUtils.isMtkPlatform() is true the URI comes from SimUtils, but a null result
        // still falls back to PREFERRED_APN_URI.
        if (SimUtils.isMtkPlatform()) {
            prefUri = SimUtils.getPreferApnUri(context);
        }
        if (prefUri == null) {
            prefUri = this.PREFERRED_APN_URI;
        }
        LogUtil.debug(this, "mPreferredApnUri:" + prefUri);
        return prefUri;
    }

    /**
     * 返回apn表的Uri，默认为 content://telephony/carriers
     */
    public Uri getApnTableUri() {
        Uri apnUri = null;
        // Same fallback as getPreferredApnUri, with CARRIERS_URI as the default.
        if (SimUtils.isMtkPlatform()) {
            apnUri = SimUtils.getCarriersUri(context);
        }
        if (apnUri == null) {
            apnUri = this.CARRIERS_URI;
        }
        LogUtil.debug(this, "mApnTableUri:" + apnUri);
        return apnUri;
    }

    public List getUsableApns() {
        List usableApns;
        List curList = getCurrentApns();
        // 使用 OPhone 的机型，只保留 cmnet/cmwap 的apn
        if (ApnHelper.isOphonePlatform()) {
            usableApns = filterInternet(curList);
        } else {
            usableApns = filterUsable(curList);
        }
        // An empty result becomes null, so callers must check for null and not only size.
        return (usableApns == null || usableApns.size() < 1) ? null : usableApns;
    }

    public String[] getApnNames() {
        List usableApns = getUsableApns();

        List apns = new ArrayList();
        // Index 0 is this localized entry, so name i maps to usable entry i-1; with two usable
        // entries the array has three items.
        apns.add(context.getString(R.string.dont_modify_apns));
        if((usableApns != null && usableApns.size() > 0)){
        	for(Iterator i = usableApns.iterator(); i.hasNext();){
                ApnEntry apn = (ApnEntry) i.next();
                apns.add(apn.apn);
            }
        }
        return (String[]) apns.toArray(new String[]{});
    }

    public String[] getApnNamesWithNone() {
		// Built like getApnNames, so the apn at index i comes from usable entry i-1.
		List usableApns = getUsableApns();

		List apns = new ArrayList();
		// 第一项为空
		apns.add("");
		if ((usableApns != null && usableApns.size() > 0)) {
			for (Iterator i = usableApns.iterator(); i.hasNext();) {
				ApnEntry apn = (ApnEntry) i.next();
				apns.add(apn.apn);
			}
		}
		return (String[]) apns.toArray(new String[] {});
	}
}
