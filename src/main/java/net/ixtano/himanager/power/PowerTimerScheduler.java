/*
 * Schedules the next power timer with AlarmManager. loadTimers reads every timer joined with its
 * mode name and sorts by time of day; findNextTimer walks those over today and the next seven days
 * to pick the first enabled one whose weekday is in its range; scheduleNext turns it into a
 * one-shot alarm aimed at ActionAlarmReceiver. Alarms are keyed by mode ID and the fromMain flag,
 * so cancelModeAlarm can rebuild a matching PendingIntent from just those two values.
 */
package net.ixtano.himanager.power;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.provider.PowerDbHelper;
import net.ixtano.himanager.receiver.ActionAlarmReceiver;

/**
 * 模式系统定时任务调度 
 *
 */
public class PowerTimerScheduler {

	private Context context ;
	private AlarmManager alarmManager ;
	
	public PowerTimerScheduler(Context context){
		// Keeps the application context so the scheduler does not hold an Activity alive.
		this.context = context.getApplicationContext() ;
	}
	
	/**
	 * Shared by BeanPowerTimer.toString and the toast in scheduleNext.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/*
	 * 设置应用定时器，triggerAtMillis 为距现在的延迟
	 */
	private void scheduleTimer(BeanPowerTimer action, long triggerAtMillis,
			boolean needDialog, boolean fromMain) {

		PendingIntent operation = buildAlarmIntent(
				context, action, needDialog, fromMain) ;

		AlarmManager am = getAlarmManager();
		// triggerAtMillis is a delay added to elapsed realtime, so wall-clock changes between
		// scheduling and firing do not move the alarm.
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, operation);
	}
	

	
	/*
	 * 获取AlarmManager
	 */
	public AlarmManager getAlarmManager(){
		if (alarmManager == null) {
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}
	

	/*
	 * 给定动作bean,构建Alarm对应的Intent
	 */
	public PendingIntent buildAlarmIntent(Context context, BeanPowerTimer action,
			boolean hideNotification, boolean fromMain) {
		Intent intent = new Intent(context, ActionAlarmReceiver.class);
		intent.putExtra("action", action);
		intent.putExtra("need_dialog", hideNotification);
		intent.putExtra("from", fromMain);
		
		// Request codes separate the two sources for one mode: modeId 2000 gives 2000, or 102000
		// when fromMain. Extras do not count toward PendingIntent identity, and
		// FLAG_UPDATE_CURRENT replaces the extras of an existing match, so rescheduling the same
		// mode reuses one PendingIntent and replaces its alarm.
		int requestCode = fromMain ? (action.modeId + 100000 ): action.modeId ;
		
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/*
	 * 取消Intent对应的Alarm定时任务
	 */
	public void cancelAlarm(PendingIntent pendingIntent) {
		AlarmManager am = getAlarmManager();
		am.cancel(pendingIntent);
	}
	
	/*
	 * 创建重复定时任务
	 */
	public void setRepeatingAlarm(PendingIntent pendingIntent,
			long triggerAtMillis, long interval) {
		AlarmManager am = getAlarmManager();
		// Unlike scheduleTimer, this takes an absolute wall-clock time.
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval,
				pendingIntent);
	}
	
	/*
	 * 排序 
	 */
	public void sortByTime(List<BeanPowerTimer> actions) {
		Collections.sort(actions, new TimerListComparator(this));
	}

	/**
	 * Keeps only the hour and minute of time and places them on the current date with zero
	 * seconds; e.g. a stored 08:30:15 on any past day becomes today at 08:30:00.
	 */
	public long truncateToMinute(long time) {
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(time);

		Calendar cl2 = Calendar.getInstance();
		cl2.set(Calendar.HOUR_OF_DAY, cl.get(Calendar.HOUR_OF_DAY));
		cl2.set(Calendar.MINUTE, cl.get(Calendar.MINUTE));
		cl2.set(Calendar.SECOND, 0);
		cl2.set(Calendar.MILLISECOND, 0);

		return cl2.getTimeInMillis();
	}
	
	
	/*
	 * 计算下一应用任务的时间
	 */
	public BeanPowerTimer findNextTimer() {

		BeanPowerTimer target = null;

		List<BeanPowerTimer> actions = loadTimers();

		if (actions.isEmpty()) {
			return null;
		}

		// Sorted by time of day so that, on each pass, the earliest matching slot of that day
		// wins.
		BeanPowerTimer[] arravd = sortTimers(actions);

		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.SECOND, 0);
		cl.set(Calendar.MILLISECOND, 0);

		// 往后一周的安排
		for (int i = 0; i < 8; i++) {
			// Pass 0 puts each timer on today and each later pass moves it one more day, so eight
			// passes cover today plus seven days. Example: now Wednesday 10:00, a timer at 08:00
			// with range "5": pass 0 gives Wednesday 08:00, not after now; pass 1 gives Thursday
			// 08:00, weekday 5, which is returned.
			for (BeanPowerTimer action : arravd) {
				if (i == 0) {
					action.timeMillis = truncateToMinute(action.timeMillis);
				} else {
					// This mutates the loaded beans, so the returned timer's timeMillis is the
					// absolute time of its next run.
					action.timeMillis += 24 * 60 * 60 * 1000;
				}

				if (action.timeMillis > cl.getTimeInMillis()) {
					// 是否启用
					if (action.enabled != 1) {
						continue;
					}
					// 当天才执行
					if (!action.isScheduledToday()) {
						continue;
					}

					target = action;
					break;
				}
			}
			if (target != null) {
				break;
			}
		}

		return target;
	}

	public void cancelNextTimerAlarm(){
		// Errors from the database or AlarmManager are logged, not thrown.
		try {
			BeanPowerTimer timer = findNextTimer();
			if(timer != null){
				cancelModeAlarm(timer.modeId, false) ;
			}
		} catch (Exception e) {
			LogUtil.error(this, e.toString());
		}
	
	}
	
	public void cancelAllTimerAlarms(){
		try {
			List<BeanPowerTimer> timers = loadTimers();
			for(BeanPowerTimer t:timers){
				cancelModeAlarm(t.modeId, false);
			}
		} catch (Exception e) {
			LogUtil.error(this, e.toString());
		}
	}
	
	private BeanPowerTimer[] sortTimers(List<BeanPowerTimer> actions) {
		BeanPowerTimer[] array;
		if (actions.size() > 0) {
			array = actions.toArray(new BeanPowerTimer[0]);
			Arrays.sort(array, new TimerSortComparator(this));
		} else {
			array = new BeanPowerTimer[0];
		}

		return array;
	}
	
	/*
	 * 从数据库加载模式起的定时任务
	 */
	public List<BeanPowerTimer> loadTimers(){
		List<BeanPowerTimer> actions = new ArrayList<BeanPowerTimer>() ;
		
		
		PowerDbHelper dbhelper = new PowerDbHelper(context) ;
		
		SQLiteDatabase db = dbhelper.getReadableDatabase(); 

		// The left join keeps timers whose mode row is missing; their mode_name is then null and
		// BeanPowerTimer falls back to a built-in name.
		String sql = "select t.*,m.mode_name from timers t left join modes m on t.modeid = m._id" ;
		Cursor c = db.rawQuery(sql, null) ;
		
		if(c != null){
			while(c.moveToNext()){
				BeanPowerTimer ap = new BeanPowerTimer(context, c) ;
				actions.add(ap) ;
			}
		}
		if(c != null){
			c.close() ;
		}
		
		db.close() ;
		
		sortByTime(actions) ;
		
		return actions ;
	}
	
	/**
	 * 取消模式对应的定时任务
	 * 
	 * @param modeId
	 * @param fromMain
	 */
	public void cancelModeAlarm(int modeId, boolean fromMain) {

		BeanPowerTimer action = new BeanPowerTimer();
		action.modeId = modeId;
		action.state = 0;

		PendingIntent operation = buildAlarmIntent(context, action,
				false, fromMain);
		
		cancelAlarm(operation) ;
	}
	
	/**
	 * 添加定时任务
	 * 
	 * @param modeId
	 * @param state
	 * @param timeMillis
	 * @param needDialog
	 */
	public void addTimer(int modeId, int state, long timeMillis,
			boolean needDialog, boolean fromMain) {

		BeanPowerTimer timer = new BeanPowerTimer();
		timer.modeId = modeId;
		timer.state = state;

		scheduleTimer(timer, timeMillis, needDialog, fromMain);
	}
	
	public BeanPowerTimer scheduleNext(boolean notify) {
		BeanPowerTimer nextTimer = findNextTimer();

		if (nextTimer == null) {
			return null;
		} else {
			// Converts the absolute next-run time into the delay scheduleTimer expects.
			long interval = nextTimer.timeMillis - new Date().getTime();
			scheduleTimer(nextTimer, interval, true, false);

			//notify
			if(notify){
				ToastUtils.showShortToast(context
						, context.getString(R.string.toast_next_power_timer,
								net.ixtano.himanager.power.PowerTimerScheduler.dateFormat.format(new Date(
										nextTimer.timeMillis)), nextTimer.modeName));
			}
			return nextTimer;
		}

	}
	
}
