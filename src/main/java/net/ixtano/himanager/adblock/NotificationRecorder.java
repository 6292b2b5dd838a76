package net.ixtano.himanager.adblock;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.provider.ContentDatabase;

public class NotificationRecorder {

	ContentDatabase provider;
	private Context context;
	private PreferenceHelper prefs;
	
	public NotificationRecorder(Context context) {
		this.context = context;
		provider = ContentDatabase.getInstance(context);
		prefs = new PreferenceHelper(context);
	}
	
	public Cursor queryGroupedNotifications() {
		String sel = "1=1  group by  notify_pkg";
		
		return provider.query("tb_notification", sel, null, "notify_time DESC");
	}

	public Cursor queryNotificationsByPkg(String pkgName) {
		String sel = "notify_pkg=?";
		return provider.query("tb_notification", sel, new String[]{pkgName}, "notify_time DESC");
	}
	
	public void markReported(int id) {
		ContentValues values = new ContentValues();
		values.put("is_reported", 1);
		provider.update("tb_notification", values, "_id=" + id, null);
	}
	
	public void recordNotification(AccessibilityEvent ev) {
		final int eventType = ev.getEventType();
		if (AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED == ev.getEventType()) {
			InterceptRecord ir = new InterceptRecord();
			String pkg = String.valueOf(ev.getPackageName());
			String ignoreds = prefs.getString("key_pref_notify_ignore", ""); 
			if (ignoreds.contains(pkg + ",")) {
				return;
			}
			ir.host = pkg;
			StringBuilder sb = new StringBuilder();
			for (CharSequence cs : ev.getText()) {
				sb.append(cs);
			}
			ir.url = sb.toString();

			HashSet<String> hs = new HashSet<String>();
			{
		        Notification notification = (Notification) ev.getParcelableData();   
		        if (notification == null) {
		        	return;
		        }
		        CharSequence sys = notification.tickerText;  
		        RemoteViews contentView = notification.contentView;  
		        Class<?> secretClass = contentView.getClass();  
		         try {  
		             Field[] outerFields = secretClass.getDeclaredFields();  
		             if(outerFields.length > 0) {
			             for(int i = 0; i < outerFields.length; i ++) {  
			                 if (!outerFields[i].getName().equals("mActions")) {
			                     continue;
			                 }
			                 outerFields[i].setAccessible(true);
			                 ArrayList<Object> actions = (ArrayList<Object>) outerFields[i].get(contentView);  
			                 for (Object action : actions) {  
			                     String value = "";  
			                     Field[] innerFields = action.getClass().getDeclaredFields();  
			                     int innerFieldCnt = innerFields.length;
			                     if (innerFieldCnt > 0) {
				                     for(int k = 0; k < innerFieldCnt ; k++) {  
				                    	 Field field = innerFields[k];
				                         field.setAccessible(true);  
				                         if (field.getName().equals("value")) { 
				                             value = field.get(action).toString();  
				                         }  
				                         if (field.getName().equals("type")) {  
				                             final int textType = 10;
				                             Integer type = Integer.valueOf(field.getInt(action)); // type = 10  
				                             if (textType == type) {
				                            	 hs.add(value);  
				                             }
				                         } else if (field.getName().equals("viewId")) { 
				                         }  
				                     }
			                     }
			                 }  
			             }
		             }
		         } catch (Exception e) {  
		             e.printStackTrace();  
		         }  
			}
			StringBuilder sb2 = new StringBuilder();
			Iterator<String> iter = hs.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				sb2.append(key);
				sb2.append("\n");
			}
			
			if (!TextUtils.isEmpty(ir.url)) {
				String rule = sb2.toString();
				// drop the separator after the last text
				if (rule.endsWith("\n")) {
					rule = rule.substring(0, rule.length() - 1);
				}
				ir.rule = rule;
				ir.timestamp = System.currentTimeMillis();
				saveNotification(ir);
			}
		}
	}
	
	public void saveNotification(InterceptRecord ir) {
		if (ir == null || TextUtils.isEmpty(ir.host)) {
			return;
		}
		String sel = "notify_pkg=? AND notify_title=? AND notify_text=?"; 
		Cursor cursor = provider.query("tb_notification", sel, new String[]{ir.host, ir.url, ir.rule}, "notify_time DESC");
		ContentValues values = new ContentValues();
		values.put("notify_time", ir.timestamp);
		if (cursor != null && cursor.moveToFirst()) {
			int idx = cursor.getColumnIndexOrThrow("_id");
			int id = cursor.getInt(idx);
			provider.update("tb_notification", values, "_id=" + id, null);
		} else {
			values.put("notify_pkg", ir.host);
			values.put("notify_title", ir.url);
			values.put("notify_text", ir.rule);
			values.put("is_reported", 0);
			provider.insert("tb_notification", values);
		}

		if (cursor != null) {
			cursor.close();
		}
	}
	
	public int countByPkg(String pkgName) {
		int result = 0;
		Cursor cursor = null;
		try {
			cursor = provider.query("tb_notification", "notify_pkg=?", new String[]{pkgName}, null);
			if (cursor == null || cursor.getCount() <= 0) {
				return result;
			}
			result = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	public void startBackgroundCleanup() {
		new OldNotificationCleaner(this).execute(new Void[0]);
	}

	public  boolean isReported(int id) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = provider.query("tb_notification", "_id=" + id, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return false;
			}

			int idxIsReported = cursor.getColumnIndexOrThrow("is_reported");
			int isReported = cursor.getInt(idxIsReported);
			if (1 == isReported) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	public int deleteById(int id) {
		return provider.delete("tb_notification", "_id=" + id, null);
	}
	
	public int deleteByPkg(String pkgName) {
		return provider.delete("tb_notification", "notify_pkg=?", new String[]{pkgName});
	}
}
