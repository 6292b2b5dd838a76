/*
 * Deletes the history entries a user has checked, in one pass of clean() over a list of
 * BeanHistory items. Rows with a content URI are deleted by id on the calling thread. Browser
 * history and clipboard clearing are posted to the application's background handlers, so they may
 * finish after the listener hears cleanCompleted. The class is itself an ICleanEventListener, so a
 * LogicCleanTask can drive it; its own callbacks are empty, and the cleanning("") calls go to
 * them, not to the supplied listener.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.provider.Browser;
import android.text.ClipboardManager;

import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.BeanHistory.HistoryType;
import net.ixtano.himanager.common.HiManagerApplication;

public class LogicCleanHistoryImpl implements ICleanEventListener {

	Context context;
	ICleanEventListener listener;
	List histories;
	LogicSettingHelper settings;
	/**
	 * Set only by the posted browser task; once that task has run, later GOOGLE_BROWSER entries in
	 * this instance skip the Browser call.
	 */
	boolean mCleaned = false;

	public LogicCleanHistoryImpl (Context context,List list) {

		this.context=context;
		histories = list;
		settings = new LogicSettingHelper(context);
	}

	public LogicCleanHistoryImpl (Context context,List list,ICleanEventListener ICleanEventListener) {
		this(context,list);
		listener = ICleanEventListener;

	}

	@Override
	public synchronized void clean(){


		try {
			if(listener!=null) listener.cleanStart();
			int result=0;
			Iterator it = histories.iterator();
			while(it.hasNext()) {
				net.ixtano.himanager.cleaner.BeanHistory history = (BeanHistory) it.next();
				// Entries with no type, or left unchecked, are skipped entirely, including their
				// URI delete.
				if(history.type!=null&&history.checked) {
					if(history.type==HistoryType.GOOGLE_BROWSER&&!mCleaned)
					{
						((HiManagerApplication)context.getApplicationContext()).getBackgroundHandler().getSecondaryHandler().post(new Runnable() {

							@Override
							public void run() {

								Browser.deleteFromHistory(context.getContentResolver(), history.url);
								mCleaned = true;
								cleanning("");
							}
						});


					}
					else
					{
						LogUtil.debug(this,"LogicCleanHistoryImpl "+history.type+"id:"+history.id+"mUri:" +history.uri);
					}
					if(history.uri!=null)
					{
						try {
							// The row count adds up across entries but is only logged; a failing
							// delete is logged and the loop goes on to the next entry.
							result+=context.getContentResolver().delete(history.uri, " _id = ? ", new String[]{String.valueOf(history.id)});
							LogUtil.debug(this,"LogicCleanHistoryImpl 删除："+history.uri+" id "+history.id+"ret:" +result);
						} catch(Exception e) {
							LogUtil.debug(this,"LogicCleanHistoryImpl delete failed: "+history.uri+" id "+history.id+" "+e);
							e.printStackTrace();
						}
						cleanning("");


					}
					if(history.type==HistoryType.SYS_CLIPBOARD) {
						((HiManagerApplication)context.getApplicationContext()).getBackgroundHandler().getPrimaryHandler().post(new Runnable() {

							@Override
							public void run() {
								ClipboardManager c =
										(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								c.setText("");
								LogUtil.debug(this,"LogicCleanHistoryImpl 清理剪切板");
								cleanning("");

							}
						});

					} }

			}

			// Skipped if an exception escapes the loop, since the outer catch only prints it.
			if(listener!=null) listener.cleanCompleted();
		} catch(Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void cleanCompleted() {

	}

	@Override
	public void cleanStart() {

	}

	@Override
	public void cleanning(String path) {

	}
}
