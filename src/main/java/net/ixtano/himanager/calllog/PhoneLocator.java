/*
 * Resolves phone numbers to place names and area codes using a bundled caller-location SQLite
 * database, opened once through AssetsDatabaseManager. A mobile number is looked up by its first
 * seven digits in a per-prefix range table joined to tb_area_codes. A fixed-line number is looked
 * up by the area-code digits after its leading "0". Province names and per-province city lists are
 * cached in static maps. The database handle and caches are static, so getInstance must have run
 * before any lookup touches the database.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.provider.AssetsDatabaseManager;
import net.ixtano.himanager.ui.common.TitleEntry;

public class PhoneLocator {

    /**
     * Created on the first getInstance call; later calls ignore their context and return this same
     * object.
     */
    private static PhoneLocator instance;

    /**
     * One open handle shared by every lookup.
     */
    private static SQLiteDatabase database;

    private final String logTag = "CallerlocHelper";

    /**
     * Province id to province name; rebuilt by getProvinces whenever it is null or empty.
     */
    private static Map provinceCache = null;

    /**
     * Province id to a map of "0"-prefixed area code to city name, filled by getCitiesByProvince.
     */
    private static Map areaCodeCache = new HashMap();

    /**
     * AssetsDatabaseManager.init has to run before its getInstance can open the bundled database.
     */
    private PhoneLocator(Context context) {
        AssetsDatabaseManager.init(context);
        database = AssetsDatabaseManager.getInstance().openDatabase("callerloc.db");
    }

    public static PhoneLocator getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneLocator(context);
        }
        return instance;
    }

    /**
     * Finds the row whose no7_from..no7_to range contains the seven-digit prefix. Example: 1391234
     * gives table tb_139 and the condition tb_139.no7_from <= 1391234 AND tb_139.no7_to >=
     * 1391234. Returns null when no range matches or the query throws, for example when no table
     * exists for that prefix.
     */
    private AreaInfo queryArea(int numberPrefix) {
        AreaInfo areaInfo = null;
        Cursor cursor = null;
        try {
            // The int is turned back into text only to take its first three digits for the table
            // name.
            String str = getTableName(new StringBuilder(String.valueOf(numberPrefix)).toString());
            String[] columns = { "tb_area_codes.city", "tb_area_codes.province_id", "tb_area_codes.area_code" };
            StringBuilder sql = new StringBuilder("SELECT ").append(columns[0]).append(",");
            sql.append(columns[1]).append(",").append(columns[2]).append(" FROM ");
            sql.append(str).append(" INNER JOIN  tb_area_codes ON ");
            sql.append(str).append(".area_code=tb_area_codes.area_code WHERE ");
            sql.append(str).append(".no7_from <= ").append(numberPrefix);
            sql.append(" AND ").append(str).append(".no7_to >= ").append(numberPrefix);
            cursor = database.rawQuery(sql.toString(), null);
            // When several ranges match, only the first row is used.
            if ((cursor != null) && (cursor.moveToFirst())) {
                int i = cursor.getInt(cursor.getColumnIndexOrThrow("province_id"));
                String strCity = cursor.getString(cursor.getColumnIndexOrThrow("city"));
                // area_code is read as an int, which drops its leading zero; callers put the "0"
                // back.
                int j = cursor.getInt(cursor.getColumnIndexOrThrow("area_code"));
                areaInfo = new AreaInfo(i, strCity, j);
            }
        } catch (Exception e) {
            LogUtil.info(logTag, "queryMobileBean Exception" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaInfo;
    }

    // Number ranges are kept in one table per three-digit prefix
    private String getTableName(String number) {
        // The argument needs at least three characters, or substring throws.
        StringBuilder tableName = new StringBuilder("tb_");
        return tableName.append(number.substring(0, 3)).toString();
    }

    /**
     * Reads every city of a province and keys each one by its area code with the "0" restored, for
     * example 20 becomes "020". The map is cached only when non-empty. The cached entry is
     * returned, or a new empty map when there is none, so the result is never null.
     */
    private Map getCitiesByProvince(int provinceId) {
        Cursor cursor = null;
        try {
            String str = "province_id=" + provinceId;
            cursor = database.query("tb_area_codes", null, str, null, null, null, null);
            Map cities = new HashMap();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String strCity = cursor.getString(cursor.getColumnIndexOrThrow("city"));
                    cities.put("0" + cursor.getInt(cursor.getColumnIndexOrThrow("area_code")), strCity);
                }
                if ((cities != null) && (!cities.isEmpty())) {
                    areaCodeCache.put(provinceId, cities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Comes from the cache, so a province with no cities gives an empty map.
        Map cached = (Map) areaCodeCache.get(provinceId);
        return (cached != null) ? cached : new HashMap();
    }

    /**
     * Returns null for an id that has no province row.
     */
    public String getProvinceName(int provinceId) {
        Map provinces = getProvinces();
        return (String) provinces.get(Integer.valueOf(provinceId));
    }

    /**
     * Tries three sources in order and returns the first non-empty result. These are the
     * common-number table, the city name for fixed-line numbers, and the full mobile location.
     * Null, empty or non-digit input gives "".
     */
    public String getLocation(String phoneNumber) {
        String location;
        if (!TextUtils.isEmpty(phoneNumber)) {
            String str = PhoneNumberParser.normalize(phoneNumber);
            if (TextUtils.isDigitsOnly(str)) {
                location = getCommonPhoneName(str);
                if (!TextUtils.isEmpty(location)) {
                    return location;
                }
                // The fixed-line and mobile checks use the stripped original input, while the
                // common-number lookup above used the normalized form.
                str = PhoneNumberParser.stripPrefix(phoneNumber);
                if (PhoneNumberParser.isFixedLineNumber(str)) {
                    location = getCityName(str);
                    if (!TextUtils.isEmpty(location)) {
                        return location;
                    }
                }
                if (PhoneNumberParser.isMobileNumber(str)) {
                    location = getFullLocation(str);
                    if (!TextUtils.isEmpty(location)) {
                        return location;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns two parallel arrays: [0] holds province ids as strings and [1] their names, so index
     * i in both refers to the same province. Order follows HashMap iteration and is not sorted.
     */
    public String[][] getProvinceList() {
        String[][] result = new String[2][];
        Map provinces = getProvinces();
        String[] ids = new String[provinces.size()];
        String[] names = new String[provinces.size()];

        int i = 0;
        Set entries = provinces.entrySet();
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
            Integer id = entry.getKey();
            names[i] = ((String) provinces.get(id));
            ids[i] = ("" + id);
            i++;
        }

        result[0] = ids;
        result[1] = names;
        return result;
    }

    /**
     * For fixed-line numbers the area code is cut straight from the digits. A number starting "01"
     * or "02" gives three characters, such as "01012345678" giving "010". Any other "0x" start
     * gives four characters, such as "05711234567" giving "0571". Mobile numbers instead look up
     * their seven-digit prefix and add "0" to the stored code. Anything else returns "".
     */
    public String getAreaCode(String phoneNumber) {
        String normalized;
        phoneNumber = PhoneNumberParser.normalize(phoneNumber);
        normalized = PhoneNumberParser.stripPrefix(phoneNumber);
        if (!TextUtils.isEmpty(normalized) && TextUtils.isDigitsOnly(normalized)) {
            if (PhoneNumberParser.isFixedLineNumber(normalized)) {
                if (normalized.startsWith("01") || normalized.startsWith("02")) {
                    if (normalized.length() >= 3) {
                        return normalized.substring(0, 3);
                    }
                } else if ((normalized.startsWith("01")) || (normalized.startsWith("02")) || (normalized.startsWith("03")) || (normalized.startsWith("04")) || (normalized.startsWith("05"))
                        || (normalized.startsWith("06")) || (normalized.startsWith("07")) || (normalized.startsWith("08")) || (normalized.startsWith("09"))) {
                    if (normalized.length() >= 4) {
                        return normalized.substring(0, 4);
                    }
                }
            }
            // Also reached by a fixed-line number too short for its code length, which then
            // usually falls through to "".
            if (PhoneNumberParser.isMobileNumber(normalized)) {
                // Seven digits always fit in an int, so parseInt cannot overflow here.
                int i = Integer.parseInt(normalized.substring(0, 7));
                AreaInfo areaInfo = queryArea(i);
                if (areaInfo != null) {
                    return "0" + areaInfo.areaCode;
                }
            }
        }
        return "";
    }

    /**
     * The cache is loaded lazily. Because of the emptiness check, a failed or empty load is
     * retried on the next call. The live cached map itself is returned.
     */
    public Map getProvinces() {
        if ((provinceCache == null) || (provinceCache.isEmpty())) {
            // The map is assigned before querying, so a failing query leaves it empty and the next
            // call reloads.
            provinceCache = new HashMap();
            Cursor cursor = null;
            try {
                cursor = database.query("tb_provinces", null, null, null, null, null, null);

                if (cursor != null ) {
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        String strProvince = cursor.getString(cursor.getColumnIndexOrThrow("province"));
                        provinceCache.put(i, strProvince);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return provinceCache;
    }

    /**
     * Takes the code without its leading zero, e.g. 571, and returns the first matching row or
     * null.
     */
    public AreaInfo getAreaByCode(int areaCode) {
        AreaInfo areaInfo = null;
        Cursor cursor = null;
        String strWhere = null;
        try {
            strWhere = "area_code=" + areaCode;
            cursor = database.query("tb_area_codes", null, strWhere, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                int i = cursor.getInt(cursor.getColumnIndexOrThrow("province_id"));
                String strCity = cursor.getString(cursor.getColumnIndexOrThrow("city"));
                int j = cursor.getInt(cursor.getColumnIndexOrThrow("area_code"));
                areaInfo = new AreaInfo(i, strCity, j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaInfo;
    }

    /**
     * Returns 1 when no row matches or the query fails, so that case looks the same as province id
     * 1.
     */
    public int getProvinceIdByAreaCode(int areaCode) {
        Cursor cursor = null;
        try {
            String strWhere = "area_code=" + areaCode;
            cursor = database.query("tb_area_codes", null, strWhere, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("province_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }

    /**
     * Exact match on common_no; returns "" when the number is absent or the query fails.
     */
    public String getCommonPhoneName(String number) {
        Cursor cursor = null;
        try {
            String strWhere = "common_no=?";
            cursor = database.query("tb_common_phones", null, strWhere, new String[] { number }, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return cursor.getString(cursor.getColumnIndexOrThrow("common_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Takes the digits after the leading "0": two for "01"/"02" starts, three otherwise, and only
     * when the number is longer than its code. For example "02112345678" gives "21", then 21.
     * Codes 10, 21, 22 and 23 return the city alone, while others prefix it with the province
     * name. Numbers not starting with "0" return "".
     */
    public String getCityName(String phoneNumber) {
        String str = "";
        int i;
        if (phoneNumber.startsWith("0")) {
            if (phoneNumber.startsWith("01") || phoneNumber.startsWith("02")) {
                if (phoneNumber.length() > 3) {
                    str = phoneNumber.substring(1, 3);
                }
            } else if (phoneNumber.length() > 4) {
                str = phoneNumber.substring(1, 4);
            }

            if (!TextUtils.isEmpty(str)) {
                if (TextUtils.isDigitsOnly(str)) {
                    i = Integer.parseInt(str);
                    AreaInfo areaInfo = getAreaByCode(i);
                    if (areaInfo != null) {
                        String provinceName = getProvinceName(areaInfo.provinceId);
                        int code = areaInfo.areaCode;
                        String areaName = "";
                        if ((code != 10) && (code != 21) && (code != 22) && (code != 23))
                            areaName = provinceName + areaInfo.city;
                        else {
                            areaName = areaInfo.city;
                        }
                        return areaName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the same parallel-array shape as getProvinceList: [0] holds "0"-prefixed area codes
     * and [1] city names. Both arrays are empty when the province has no cities.
     */
    public String[][] getCityList(int provinceId) {
        String[][] result = new String[2][];
        Map citiesMap = getCitiesByProvince(provinceId);

        String[] codeList = new String[citiesMap.size()];
        String[] cityList = new String[citiesMap.size()];
        String cityCode = "";

        int i = 0;
        Set entries = citiesMap.entrySet();
        ArrayList titleEntries = new ArrayList();
        titleEntries.clear();
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String str = entry.getKey();
            TitleEntry titleEntry = new TitleEntry(str, (CharSequence) citiesMap.get(str));
            titleEntries.add(titleEntry);
            cityList[i] = ((String) citiesMap.get(str));
            cityCode = str;
            codeList[i] = cityCode;
            i++;
        }

        result[0] = codeList;
        result[1] = cityList;
        return result;
    }

    /**
     * Strips the prefix itself, so raw input is accepted. After the seven-digit range lookup it
     * joins province, city and the CarrierUtils label; with province "A", city "B" and label "C"
     * the result is "ABC". Codes 10, 21, 22 and 23 omit the province, as in getCityName. Returns
     * "" when the number is under seven characters, isn't mobile, or matches no range.
     */
    public String getFullLocation(String phoneNumber) {
        String number = PhoneNumberParser.stripPrefix(phoneNumber);
        if (number.length() >= 7) {
            if (PhoneNumberParser.isMobileNumber(number)) {
                String prefix = number.substring(0, 7);
                int i = Integer.parseInt(prefix);

                AreaInfo areaInfo = queryArea(i);
                if (areaInfo != null) {
                    String provinceName = getProvinceName(areaInfo.provinceId);
                    int j = areaInfo.areaCode;
                    StringBuilder location = new StringBuilder();
                    if ((j != 10) && (j != 21) && (j != 22) && (j != 23)) {
                        location.append(provinceName);
                        location.append(areaInfo.city);
                        location.append(CarrierUtils.getCarrierName(number));
                    } else {
                        location.append(areaInfo.city);
                        location.append(CarrierUtils.getCarrierName(number));
                    }
                    return location.toString();
                }
            }
        }
        return "";
    }

}
