/*
 * Stores intercepted calls in the tb_calllog table through the shared ContentDatabase, and places
 * carrier service-code calls. The constructor gets the database singleton and keeps the context,
 * which insertCallLog needs for its dual-SIM check. The static dialer needs no instance. Methods
 * that only count rows or test for them close their cursors and return 0 or false on an exception,
 * while getCallLogs hands its open cursor to the caller.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import net.ixtano.himanager.calllog.CarrierUtils;
import net.ixtano.himanager.telephony.DualSimSupport;
import net.ixtano.himanager.provider.ContentDatabase;

/**
 * 获取拨号记录，保存拨号记录
 * 
 */
public class CallLogStore {

	private ContentDatabase database;
	private Context context;

	public CallLogStore(Context context) {
		this.context = context;
		database = ContentDatabase.getInstance(context);
	}

	/**
	 * Chooses a code URI from the SIM operator value and a checkedId of 0 to 3. A null or
	 * unmatched operator, or any other checkedId, leaves uri null, so nothing is dialled.
	 * ACTION_CALL needs the CALL_PHONE permission.
	 */
	public static void dialServiceNumber(Context context, int checkedId) {
		String netOperator = CarrierUtils.getSimOperator2(context);
		Uri uri = null;
		// 按运营商拨打对应的服务代码
		if (netOperator != null) {
			if ("46000".equals(netOperator) ||"46002".equals(netOperator) || "46001".equals(netOperator)) {
				if (checkedId == 0) {
					uri = Uri.parse("tel:**67*13000000001%23");
				} else if (1 == checkedId) {
					uri = Uri.parse("tel:**67*13800000000%23");
				} else if (2 == checkedId) {
					uri = Uri.parse("tel:**67*13000000002%23");
				} else if (3 == checkedId) {
					uri = Uri.parse("tel:%23%2367%23");
				}
			} else if ("46003".equals(netOperator)) {
				if (checkedId == 0) {
					uri = Uri.parse("tel:*9013000000001");
				} else if (1 == checkedId) {
					uri = Uri.parse("tel:*9013800000000");
				} else if (2 == checkedId) {
					uri = Uri.parse("tel:*9013000000002");
				} else if (3 == checkedId) {
					uri = Uri.parse("tel:*730");
				}
			}
		}
		if(uri != null) {
			Intent emergencyCall = new Intent();
			emergencyCall.setAction(Intent.ACTION_CALL);
			emergencyCall.setData(uri);
			context.startActivity(emergencyCall);
		}
	}

	public int deleteCallLog(int columnIndex) {
		// The id is concatenated straight into the where clause, so an id of 7 deletes only the
		// row whose _id is 7. The deleted row count is returned.
		String where = "_id=" + columnIndex;
		return database.delete("tb_calllog", where, null);
	}

	public Cursor getCallLogs() {
		// Newest first. The caller owns the returned cursor and must close it.
		return database.query("tb_calllog", null, null, "date DESC");
	}

	public void insertCallLog(CallLogRecord r) {
		ContentValues values = new ContentValues();
		values.put("phone_number", r.phoneNumber);
		values.put("date", r.timeMillis);
		values.put("ringtime", r.type);
		values.put("read", r.status);
		values.put("intercept_reason", r.read);
		// Single-SIM phones always store SIM id 0.
		values.put("simid", DualSimSupport.isDualPhone(context) ? r.kind : 0);

		database.insert("tb_calllog", values);
	}

	public boolean isCallIntercepted(String number) {
		Cursor c = null;
		try {
			// True when at least one row has this number with intercept_reason "3". A missing row,
			// a null cursor or an exception gives false.
			c = database.query("tb_calllog", "phone_number=? AND "
					+ "intercept_reason=?",
					new String[] { number, "3" }, null);
			if (c != null)
				return c.getCount() > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public void markAllCallLogsRead() {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		// A null where clause updates every row.
		database.update("tb_calllog", values, null, null);
	}

	public int getUnreadCount() {
		Cursor c = null;
		try {
			// Counts rows with read=0. The cursor is used only for its count and is closed in
			// finally.
			c = database.query("tb_calllog", "read="
					+ 0, null, null);
			return c != null ? c.getCount() : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return 0;
	}
}
