/*
 * Manages number marks across two tables. tb_mark_class holds class names with a type of "1" or
 * "2" in field1, and tb_phone_marked links a phone number to a class row through markclass_id.
 * markPhone finds or creates the class, then inserts a link unless that number and class are
 * already linked. reportMarkedClassesIfNeeded posts MarkClassInitializer to the app's secondary
 * background handler, and the static initializing flag plus a preference flag limit that reset to
 * one run. Several query methods hand back open cursors that the caller must close.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.provider.ContentDatabase;

/**
 * 号码标记管理者
 * 
 */
public class MarkedNumberStore {

	private ContentDatabase database;
	Context context;
	PreferenceHelper prefs;

	public MarkedNumberStore(Context context) {
		this.context = context;
		database = ContentDatabase.getInstance(context);
		prefs = new PreferenceHelper(context);
	}

	private String[] getMarkClassNames(String markType) {
		String[] names = null;
		Cursor c = null;
		try {
			// Builds an array one longer than the row count: the stored names in query order, then
			// a localized custom-class label as the last entry. For example, 3 class rows give 4
			// entries. Returns null when no row matches or the query throws.
			c = database.query("tb_mark_class", "field1" + "=?", new String[] { markType }, null);
			if (c != null && c.getCount() > 0) {
				names = new String[c.getCount() + 1];
				int i = 0;
				while (c.moveToNext()) {
					names[i++] = c.getString(c.getColumnIndexOrThrow("name"));
				}
				names[i] = context.getString(R.string.item_custom_class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return names;
	}

	final int resetMarkData() {
		// Marked numbers are cleared before classes, leaving both tables empty. Only the number of
		// deleted class rows is returned.
		database.delete("tb_phone_marked", null, null);
		return database.delete("tb_mark_class", null, null);
	}

	public String getMarkClassName(int markClassId) {
		String name = "";
		Cursor c = null;
		try {
			// Returns "" when no class has this id.
			c = database.query("tb_mark_class", "_id=" + markClassId, null, null);
			if (c != null && c.moveToFirst()) {
				name = c.getString(c.getColumnIndexOrThrow("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return name;
	}

	public String getMarkClassesOfPhone(String number) {
		Cursor c = null;
		StringBuilder sb = new StringBuilder();
		try {
			// Appends the class name of each link row followed by a comma, then strips the final
			// comma. Links to classes A and B give "A,B", and no rows give "".
			c = database.query("tb_phone_marked", "phone_number" + "=?", new String[] { number }, null);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					sb.append(getMarkClassName(c.getInt(c.getColumnIndexOrThrow("markclass_id"))));
					sb.append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		String result = sb.toString();
		return result.length() > 0 ? result.substring(0, result.length() - 1) : "";
	}

	/**
	 * 需要时在后台初始化默认标记分类
	 * 
	 */
	public void reportMarkedClassesIfNeeded() {
		// Skips posting while an initializer run is in progress. The preference defaults to true,
		// so the reset runs on first use and stops once the initializer writes false.
		if (!initializing) {
			if (prefs.getBoolean("key_init_report_marked_classes_for_beta4", true)) {
				((HiManagerApplication) context.getApplicationContext()).getBackgroundHandler()
						.getSecondaryHandler().post(new MarkClassInitializer(this));// 清除旧分类信息并初始化分类
			}
		}
	}

	public void addMarkClass(String markName, String markType) {
		// A class name and type together form one class. An existing pair is left unchanged, so
		// repeated calls add no duplicates.
		if (!markClassExists(markName, markType)) {
			ContentValues values = new ContentValues();
			values.put("name", markName);
			values.put("field1", markType);
			database.insert("tb_mark_class", values);
		}
	}

	/**
	 * 标记一个号码到分类中
	 * 
	 * @param smsPhone
	 *            电话号码
	 * @param markName
	 *            标记名称
	 * @param markSource
	 *            标记来源
	 * @param timeMillis
	 *            标记时间
	 */
	public void markPhone(String smsPhone, String markName, String markSource, long timeMillis) {
		Cursor c = null;
		try {
			// An empty or null mark source selects type "1", and anything else selects type "2".
			// NumberReporter passes the message content here, so a report that carries content
			// lands in a type 2 class.
			c = queryMarkClass(markName, TextUtils.isEmpty(markSource) ? "1" : "2");
			if (c != null && c.moveToFirst()) {
				// SmsLogRecord fields are reused: type carries the class id and address carries
				// the mark source. insertMarkedNumber writes these to markclass_id and field1.
				int markClassId = c.getInt(c.getColumnIndexOrThrow("_id"));
				SmsLogRecord r = new SmsLogRecord();
				r.phoneNumber = smsPhone;
				r.type = markClassId;
				r.address = markSource;
				r.timeMillis = timeMillis;
				insertMarkedNumber(r);// 插入record
			} else {// 不存在分类名
				// After creating the missing class, markPhone calls itself, so the second pass
				// finds the class row and inserts the link. The requeried cursor is closed in
				// finally.
				addMarkClass(markName, TextUtils.isEmpty(markSource) ? "1" : "2");// 插入分类
				if (c != null)
					c.close();
				c = queryMarkClass(markName, TextUtils.isEmpty(markSource) ? "1" : "2");
				markPhone(smsPhone, markName, markSource, timeMillis);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
	}

	public boolean isNumberMarkedWithClass(SmsLogRecord smsdata) {
		Cursor c = null;
		try {
			// The class id is passed as a string bind argument.
			c = database.query("tb_phone_marked", "phone_number" + "=? AND "
					+ "markclass_id" + "=?",
					new String[] { smsdata.phoneNumber, smsdata.type + "" }, null);
			return c != null ? (c.getCount() > 0 ? true : false) : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public Cursor getMarkedClassRows() {
		// Joins each marked number to its class and groups by class id, which gives one row per
		// class that has at least one marked number. markclass_id is aliased to _id because
		// Android cursor adapters need an _id column.
		String sql = " SELECT tb_phone_marked.markclass_id AS _id,tb_mark_class.name,tb_mark_class.field1"
				+ " FROM tb_phone_marked"
				+ " INNER JOIN  tb_mark_class"
				+ " WHERE tb_phone_marked.markclass_id=tb_mark_class._id"
				+ " GROUP BY markclass_id";
		return database.getReadableDatabase().rawQuery(sql, null);
	}

	public void deleteMarkClass(int markClassId) {
		database.delete("tb_mark_class", "_id=" + markClassId, null);
	}

	public boolean isPhoneMarked(String phoneNumber) {
		Cursor c = null;
		try {
			c = database.query("tb_phone_marked", "phone_number" + "=?", new String[] { phoneNumber }, null);
			// moveToFirst serves as an existence test, and it is false on an empty cursor.
			return c != null ? (c.moveToFirst() ? true : false) : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public boolean markClassExists(String className, String type) {
		Cursor c = null;
		try {
			c = queryMarkClass(className, type);
			return c != null ? (c.getCount() > 0 ? true : false) : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	private void insertMarkedNumber(SmsLogRecord smsdata) {
		boolean isMarked = isNumberMarkedWithClass(smsdata);
		if (!isMarked) {
			ContentValues values = new ContentValues();
			values.put("phone_number", smsdata.phoneNumber);
			values.put("markclass_id", smsdata.type);
			values.put("date", smsdata.timeMillis);
			values.put("field1", smsdata.address);
			database.insert("tb_phone_marked", values);
		}
	}

	public Cursor getMarkedNumbersByClass(int markClassId) {
		return database.query("tb_phone_marked", "markclass_id" + "=" + markClassId, null, null);
	}

	public Cursor queryMarkClass(String markClassName, String markType) {
		return database.query("tb_mark_class", "name" + "=? AND " + "field1" + "=?",
				new String[] { markClassName, markType }, null);
	}

	public String getMarkedPhoneList() {
		StringBuilder result = new StringBuilder();
		Cursor c = null;
		try {
			// Collects only numbers whose field1 (the mark source) is non-empty. Each number is
			// followed by a comma, so two numbers give "111,222," and none give "".
			c = database.query("tb_phone_marked", null, null, null);
			if (c != null) {
				while (c.moveToNext()) {
					if (!TextUtils.isEmpty(c.getString(c.getColumnIndexOrThrow("field1")))) {
						result.append(c.getString(c.getColumnIndexOrThrow("phone_number")));
						result.append(",");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return result.toString();
	}

	public int countMarkedNumbersByClass(int i) {
		Cursor cur = null;
		try {
			cur = getMarkedNumbersByClass(i);
			// Returns the class's row count, or 0 for a null cursor or an exception.
			return cur != null ? cur.getCount() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return 0;
	}

	/**
	 * 获取类型为 1 的分类标签
	 */
	public String[] getType1ClassNames() {
		String[] names = getMarkClassNames("1");
		// Falls back to the resource array when no type 1 class is stored or the query failed.
		if (names == null || names.length <= 0) {
			names = context.getResources().getStringArray(R.array.type1_mark_class);
		}
		return names;
	}

	public void deleteMarkedNumber(int number) {
		database.delete("tb_phone_marked", "_id=" + number, null);
	}

	public String[] getType2ClassNames() {
		String names[] = getMarkClassNames("2");
		if (names == null || names.length <= 0) {
			names = context.getResources().getStringArray(R.array.type2_mark_class);
		}
		return names;
	}

	public void deleteMarkedNumbersByClass(int classIndex) {
		database.delete("tb_phone_marked", "markclass_id" + "=" + classIndex, null);
	}

	public String getMarkClassType(int markClassId) {
		Cursor c = null;
		// "0" is returned when no class row has this id.
		String type = "0";
		try {
			c = database.query("tb_mark_class", "_id=" + markClassId, null, null);
			if (c != null && c.moveToFirst()) {
				type = c.getString(c.getColumnIndexOrThrow("field1"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return type;
	}

	/**
	 * Set by MarkClassInitializer for the length of its run and read by
	 * reportMarkedClassesIfNeeded. It is shared by every instance.
	 */
	public static boolean initializing = false;
}
