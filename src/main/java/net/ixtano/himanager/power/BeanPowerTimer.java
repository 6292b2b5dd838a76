/*
 * Holds one scheduled power timer row: the mode or single setting it switches to, its state value,
 * the weekdays it runs on and its time. The cursor constructor reads a row from the scheduler's
 * timers/modes join and builds a display label, falling back to built-in names and appending a
 * state suffix. PowerTimerScheduler loads these beans, rewrites timeMillis while searching for the
 * next run, and puts them into alarm Intents as Parcelable extras, so fields must be read back in
 * the same order they are written.
 */
package net.ixtano.himanager.power;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import net.ixtano.himanager.R;

public class BeanPowerTimer implements Parcelable {

	public int timerId;
	
	/**
	 * Display label rather than the raw column: the cursor constructor may replace an empty name
	 * and append a parenthesised state suffix.
	 */
	public String modeName;
	public int modeId;
	
	/**
	 * Weekday digits in Calendar.DAY_OF_WEEK numbering, Sunday 1 to Saturday 7, matched by
	 * substring in isScheduledToday.
	 */
	public String range;
	public long timeMillis ;
	
	/**
	 * Only the value 1 lets findNextTimer select this timer.
	 */
	public int enabled;
	public int state;
	
	public BeanPowerTimer() {
		super();
		timerId = 0;
		modeName = "";
	}

	public BeanPowerTimer(Context context, Cursor c) {
		if(c != null){
			timerId = c.getInt(c.getColumnIndexOrThrow("_id")) ;
			
			// 模式信息
			modeId = c.getInt(c.getColumnIndexOrThrow("modeid")) ;
			modeName = c.getString(c.getColumnIndexOrThrow("mode_name"));
			
			// A null or empty joined name, such as a timer whose modeid has no modes row under the
			// left join, falls back to the built-in name for the ID.
			if(TextUtils.isEmpty(modeName)){
				modeName = lookupModeName(context, modeId) ;
			}
			
			// 附属状态
			state = c.getInt(c.getColumnIndexOrThrow("state")) ;
			
			// Only IDs of 2000 and above get a suffix; e.g. modeId 2000 with state 1 becomes the
			// Wi-Fi label followed by the on label in parentheses.
			String stateName = lookupStateName(context, modeId, state) ;
			
			if(!TextUtils.isEmpty(stateName)){
				String formatPattern = "%1$s(%2$s)" ;
				modeName = String.format(formatPattern, modeName,stateName) ;
			}
			
			// 调度信息
			range = c.getString(c.getColumnIndexOrThrow("range")) ;
			timeMillis = c.getLong(c.getColumnIndexOrThrow("time")) ;
			
			// 其他
			enabled = c.getInt(c.getColumnIndexOrThrow("enable")) ;
		}
	}
	
	// 数据库中没有名称时按模式ID取默认名称
	private String lookupModeName(Context context,int modeId){
		
		String modeName = "" ;
		
		switch (modeId) {
			case 1000:
				modeName = context.getString(R.string.power_mode_standard) ;
				break;
			
			case 1001:
				modeName = context.getString(R.string.power_mode_low_battery) ;
				break ;
				
			case 1002:
				modeName = context.getString(R.string.power_mode_sleep) ;
				break ;
			
			case 1003:
				modeName = context.getString(R.string.power_mode_outdoor) ;
				break ;
				
			case 2000:
				modeName = context.getString(R.string.power_wifi) ;
				break ;
				
			case 2001:
				modeName = context.getString(R.string.power_mobile_data) ;
				break ;
				
			case 2002:
				modeName = context.getString(R.string.power_bluetooth) ;
				break ;
				
			case 2003:
				modeName = context.getString(R.string.power_airplane_mode) ;
				break ;
				
			case 2004:
				modeName = context.getString(R.string.power_auto_sync) ;
				break ;
			case 2005:
				modeName = context.getString(R.string.power_brightness_mode) ;
				break ;
			case 2006:
				modeName = context.getString(R.string.power_ringer_mute) ;
				break ;
			
			case 2007:
				modeName = context.getString(R.string.power_media_mute) ;
				break ;
			case 2008:
				modeName = context.getString(R.string.power_vibrate) ;
				break ;
			case 2009:
				modeName = context.getString(R.string.power_haptic_feedback) ;
				break ;
			case 2010:
				modeName = context.getString(R.string.power_auto_rotate) ;
				break ;
			case 2011:
				modeName = context.getString(R.string.power_window_animation) ;
				break ;
			case 2012:
				modeName = context.getString(R.string.power_screen_timeout) ;
				break ;
			case 2014:
				modeName = context.getString(R.string.power_firewall) ;
				break ;
			// IDs without a case, such as 2013, return an empty string.
			default:
				break ;
		}
		
		return modeName ;
		
	}
	
	/**
	 * Turns a state value into a label for single-setting IDs of 2000 and above; IDs below 2000
	 * always yield an empty string, so the constructor adds no suffix.
	 */
	private String lookupStateName(Context context,int modeId,int state){
		String stateName = "" ;
		if(modeId < 2000){// 系统模式 
			
		}else{// 自定义状态
			switch (modeId) {
				case -1:// 未知模式
					break;
					
				case 2005:

					String[] texts = context.getResources().getStringArray(R.array.brightness_entries) ;
					// State 1 reads entry 0, so the stored state must lie between 1 and the array
					// length or the lookup throws.
					stateName = texts[state - 1] ;// 注意这里ID从1开始
					break;
					
				case 2011:
					
					texts = context.getResources().getStringArray(R.array.window_animation_entries) ;
					// Animation and timeout states are zero-based indexes into their entry arrays.
					stateName = texts[state] ;
					break;
					
				case 2012:
					
					texts = context.getResources().getStringArray(R.array.screen_timeout_entries) ;
					stateName = texts[state] ;
					break;
					
				
				default:
					
					// Every other ID is treated as a switch: 1 is on and any other value,
					// including 0 or 2, is off.
					if(state == 1){
						stateName = context.getString(R.string.state_on) ;
					}else {
						stateName = context.getString(R.string.state_off) ;
					}// 开启/关闭类的
			
					break;
			}
		}
		return stateName ;
	}
	
	/**
	 * Tests the weekday of timeMillis, not of the current date; findNextTimer relies on this after
	 * shifting timeMillis forward day by day. Example: range "246" and a time falling on a Monday
	 * (2) returns true. A null or empty range never matches.
	 */
	public boolean isScheduledToday(){
		
		if(TextUtils.isEmpty(range)){
			return false ;
		}else {
			Calendar c = getCalendar() ;
			boolean result = range.contains(String.valueOf(c.get(Calendar.DAY_OF_WEEK))) ;
			
			return result ;
		}
	}
	
	public Calendar getCalendar(){
		Calendar c = Calendar.getInstance() ;
		c.setTimeInMillis(timeMillis);
		return c ;
	}
	
	/***  Parcelable **/
	
	BeanPowerTimer(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them; changing one side
		// without the other misaligns every later field.
		timerId = in.readInt() ;
		modeName = in.readString() ;
		modeId = in.readInt() ;
		range = in.readString() ;
		timeMillis = in.readLong() ;
		enabled = in.readInt() ;
		state = in.readInt() ;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		// Produces one pipe-joined line of formatted time, modeId, modeName, enabled and range.
		List<String> items = new ArrayList<String>() ;
		
		items.add(PowerTimerScheduler.dateFormat.format(getCalendar().getTime())) ;
		items.add(String.valueOf(modeId)) ;
		items.add(modeName) ;
		items.add(String.valueOf(enabled)) ;
		items.add(range) ;
		
		return TextUtils.join("|", items) ;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timerId) ;
		dest.writeString(modeName) ;
		dest.writeInt(modeId) ;
		dest.writeString(range) ;
		dest.writeLong(timeMillis) ;
		dest.writeInt(enabled) ;
		dest.writeInt(state) ;
	}
	
	/**
	 * Raw Creator whose createFromParcel delegates to the Parcel constructor, letting the bean
	 * travel as an Intent extra.
	 */
	public static final Parcelable.Creator CREATOR = new BeanPowerTimerCreator() ;

}
