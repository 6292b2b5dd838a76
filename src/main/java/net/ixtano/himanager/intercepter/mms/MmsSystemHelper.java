/*
 * Writes a restored MMS notification into the system MMS content provider, reaching Telephony
 * members through reflection. insertToPdu resolves the conversation thread with
 * getOrCreateThreadId and the provider URI with getMmsUri, then inserts one row built from the
 * BeanMms. On the reflection errors they catch, these helpers print the error and fall back to a
 * default value rather than throwing.
 */
package net.ixtano.himanager.intercepter.mms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.ixtano.common.util.LogUtil;

public class MmsSystemHelper {
	public static long getOrCreateThreadId(Context context,String recipient){
		long ret = 0;
		try {
			Class<?> clazz = Class.forName("android.provider.Telephony$Threads");
			Method declaredMethod = clazz.getMethod("getOrCreateThreadId", new Class[]{Context.class,String.class});
			// The method is static, so the receiver argument is ignored; on any caught reflection
			// error the thread id stays 0.
			Object invoke = declaredMethod.invoke(clazz, new Object[]{context,recipient});
			ret = (Long) invoke;
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		LogUtil.info("SysMmsHelper", "thread_id : "+ret);
		return ret;
	}
	public static Uri getMmsUri() {
		// This default is used as is when Telephony$Mms or its CONTENT_URI field cannot be read by
		// reflection.
		String uriStr = "content://mms";
		try {
			Class<?> clazz = Class.forName("android.provider.Telephony$Mms");
			uriStr = clazz.getDeclaredField("CONTENT_URI").get(null).toString();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		LogUtil.info("SysMmsHelper", "get mms uri:  "+uriStr);
		return Uri.parse(uriStr);
	}
	public static void insertToPdu(Context context,BeanMms mms){
		ContentValues values = new ContentValues();
		values.put("thread_id", getOrCreateThreadId(context,mms.sender));
		// date and exp are stored in seconds, converted from milliseconds by integer division, so
		// 1500 becomes 1.
		values.put("date", mms.date/1000);
		values.put("msg_box", 1);
		values.put("read", 1);
		values.put("m_size", mms.size);
		values.put("exp", mms.expiry/1000);
		values.put("ct_l", mms.url);
		values.put("m_type", mms.msgType);
		values.put("m_cls", "personal");
		values.put("v", 0x10);
		values.put("st", 0x87);
		values.put("d_rpt", 0x81);
		values.put("seen", 1);
		LogUtil.info("SysMmsHelper", "insert to pdu ");
		
		try{
			// Insert failures are only printed, so callers such as MmsBlockLogStore.deleteLog
			// cannot tell whether the row was written.
			context.getContentResolver().insert(getMmsUri(), values);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
