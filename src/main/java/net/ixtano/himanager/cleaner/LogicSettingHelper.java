/*
 * Keeps the cleaner's settings in preferences: the auto-clean switch, indexes into the start-hour
 * and frequency resource arrays, the next auto-clean time, and per-item check states stored
 * together as one JSON object string. Start time and frequency are read through those indexes, so
 * a stored index must lie within its array.
 */
package net.ixtano.himanager.cleaner;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.power.PowerTimerScheduler;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicSettingHelper extends PreferenceHelper{

	private Context context;
	private PowerTimerScheduler powerScheduler;

	public LogicSettingHelper(Context context)
	{
		super(context);
		this.context = context;
		powerScheduler = new PowerTimerScheduler(context);
	}

	 private JSONObject getCleanItemsJson() throws JSONException {
			// A missing or empty value gives an empty object, meaning no item states are set.
			String jsonStr = getString("pref_cean_items","");
			if(TextUtils.isEmpty(jsonStr))
				return new JSONObject();
			else
				return new JSONObject(jsonStr);
		}
	 
	 private Calendar getStartTime() {

			Calendar startTime = Calendar.getInstance();
			
			String[] times = context.getResources().getStringArray(R.array.auto_clean_hours);
			
			// The entry at the stored index is parsed as a millisecond value for the Calendar; a
			// non-numeric entry throws NumberFormatException.
			long hh = Long.parseLong(times[getAutoCleanStartTimeIndex()].toString());
			
			startTime.setTimeInMillis(hh);
			
			return startTime;
			
			
		}
	 
	 public boolean getAutoCleanItemState(String itemKey) {
			return getBoolean(itemKey, false);
		}
	 
	 
	 public boolean setAutoCleanItemState(String itemKey, boolean isChecked) {
			return setBoolean(itemKey, isChecked);
		}

	public boolean getCleanItemChecked(String itemKey, boolean isChecked) {
		try{
		JSONObject json = getCleanItemsJson();
		// json.get throws JSONException for a missing key, which leaves isChecked as the caller's
		// default.
		isChecked =  (Boolean) json.get(itemKey);
		LogUtil.debug(context, "isCleanItemChecked::"+isChecked+"itemKey"+itemKey);
		isChecked = (Boolean) json.get(itemKey);
		
		}catch(JSONException e){}
		return isChecked;
	}
	 
	 
	public boolean getAutoCleanState() {
		return getBoolean("pref_autoclean_state", false);
	}

	public boolean setAutoCleanState(boolean isEnabled) {
		return setBoolean("pref_autoclean_state", isEnabled);
	}

	/**
	 * 读取自动清理时间索引，分解可利用数组取出对应的开始时间
	 * @return
	 */
	public int getAutoCleanStartTimeIndex() {
		int startTimeIndex = getInt("pref_autoclean_starttime_index", 0);

		return startTimeIndex;
	}

	public boolean setAutoCleanStartTimeIndex(int index) {
		return setInt("pref_autoclean_starttime_index", index);
	}

	/**
	 * 自动清理频率索引
	 * @return
	 */
	public int getAutoCleanFreqIndex() {
		return getInt("pref_autoclean_freq", 1);
	}

	public boolean setAutoCleanFreqIndex(int index) {
		return setInt("pref_autoclean_freq", index);
	}
	
	   public boolean setCleanItems(String itemKey, boolean isChecked) {
			try {
				// An empty key writes nothing and returns false; otherwise the whole object is
				// read, updated and written back, so other items keep their states.
				if (!TextUtils.isEmpty(itemKey)) {
					JSONObject json = getCleanItemsJson();
					json.put(itemKey, isChecked);
					LogUtil.debug(this,"setCleanItems"+json.toString());
					return setString("pref_cean_items", json.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return false;
		}
	   
	   public boolean setNextCleanTime() {
		    long sTime = powerScheduler.truncateToMinute(getStartTime().getTimeInMillis());
		    // Example: a frequency entry of 2 adds 2 × 86,400,000 = 172,800,000 ms, two days after
		    // the start minute.
		    long next = sTime + getCleanTimeFreq();
		    
		    return setLong("pref_next_autoclean_time", next);
		  }

	    public long getNextCleanTime() {
		   long sTime = powerScheduler.truncateToMinute(getStartTime().getTimeInMillis());

		   // A start already in the past is moved one day later, but only for the default; a
		   // stored next time is returned as it is.
		   if (sTime < Calendar.getInstance().getTimeInMillis()) {
		     sTime = sTime + 86400000L;
		   }
		  
	       return getLong("pref_next_autoclean_time", sTime);
	    }
	    
	    

	   //  取得清理频率
	   public int getCleanTimeFreq() {
		   String[] times = context.getResources().getStringArray(R.array.autoclean_freq);
		   // Each entry is a count of days, converted here to milliseconds.
		   return Integer.parseInt(times[getAutoCleanFreqIndex()].toString()) * 86400000;
		  
	   }
}
