/*
 * Describes one power mode: which settings it changes and to what value, plus display data such as
 * its name, icon and a readable summary. It is filled either by the no-argument constructor, where
 * every setting is -9999 and so skipped by ModeSettingsApplier and by the summary, or from a modes
 * table cursor, after which buildDescription turns each set field into one localized line.
 * Instances sort by defaultModeId in descending order through compareTo.
 */
package net.ixtano.himanager.power;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import java.io.Serializable;
import java.text.NumberFormat;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;

public class PowerModeConfig implements Serializable,Comparable{
	
	/**
	 * Reused by every instance's buildDescription and cleared at the start of each call; the
	 * returned String is a copy, so later calls do not change it.
	 */
	static StringBuilder sharedBuilder = new StringBuilder() ;

	public int modeId;
	public String modeName;

	/*
	 * 0 关闭
	 * 
	 * 1 开启
	 * 
	 * >=2 其他值类型
	 */

	public int wifi;
	
	public int data;
	
	public int bluetooth;

	public int airplaneMode;

	public int sync;

	public int brightness;

	public int vibrate;
	
	public int feedback ;
	
	public int screenRotate ;
	
	public int screenAnim ;
	
	public int screenTimeout;
	
	public int ringtoneMute;
	
	public int mediaMute ;
	
	/**
	 * The cursor constructor leaves this at -9999, so a mode loaded from the database never
	 * changes the music volume through ModeSettingsApplier.
	 */
	public int volume ;

	
	public String description ;
	
	public int iconRes ;
	
	/**
	 * Built-in mode ID that picks the preset icon; -1 marks isDefault, and the no-argument
	 * constructor uses -9999.
	 */
	public int defaultModeId;
	public boolean isDefault ;
	
	public PowerModeConfig() {
		super();
		modeId = 0;
		modeName = "";
		wifi = -9999;
		data = -9999;
		bluetooth = -9999;
		airplaneMode = -9999;
		sync = -9999;
		brightness = -9999;
		vibrate = -9999;
		feedback = -9999;
		screenRotate = -9999;
		screenAnim = -9999;
		screenTimeout = -9999;
		ringtoneMute = -9999;
		mediaMute = -9999;
		volume = -9999;
		defaultModeId = -9999;
	}

	public PowerModeConfig(Context context,Cursor c) {
		if(c != null){
			modeId = c.getInt(c.getColumnIndexOrThrow("_id"));
			modeName = c.getString(c.getColumnIndexOrThrow("mode_name"));

			wifi = c.getInt(c.getColumnIndexOrThrow("wifi"));
			data = c.getInt(c.getColumnIndexOrThrow("data"));
			bluetooth = c.getInt(c.getColumnIndexOrThrow("bluetooth"));
			airplaneMode = c.getInt(c.getColumnIndexOrThrow("airplane_mode"));
			sync = c.getInt(c.getColumnIndexOrThrow("sync"));
			
			ringtoneMute = c.getInt(c.getColumnIndexOrThrow("ringtone_mute"));
			mediaMute = c.getInt(c.getColumnIndexOrThrow("media_mute"));

			brightness = c.getInt(c.getColumnIndexOrThrow("brightness"));
			vibrate = c.getInt(c.getColumnIndexOrThrow("vibrate"));
			feedback = c.getInt(c.getColumnIndexOrThrow("feedback")) ;
			screenRotate = c.getInt(c.getColumnIndexOrThrow("screen_rotate")) ;
			screenAnim = c.getInt(c.getColumnIndexOrThrow("screen_anim")) ;
			screenTimeout = c.getInt(c.getColumnIndexOrThrow("screen_timeout")) ;
			
			volume = -9999 ;

			defaultModeId = c.getInt(c.getColumnIndexOrThrow("id_default")) ;
			// isDefault is true only for the -1 marker, not for the preset IDs 1000 to 1003 that
			// pick the icons below.
			isDefault = defaultModeId == -1;
			
			// IDs without a case, including -1, keep the custom-mode selector.
			int icon = R.drawable.selector_power_mode_custom;
			switch (defaultModeId) {
			case 1000:
				icon = R.drawable.selector_power_mode_battery;
				break;
				
			case 1001:
				icon = R.drawable.selector_power_mode_sleep;
				break ;
				
			case 1002:
				icon = R.drawable.selector_power_mode_onduty;
				break ;
				
			case 1003:
				icon = R.drawable.selector_power_mode_outside;
				break ;
			default:
				break ;
			}
			iconRes = icon ;
		}
		
		// Runs last because the summary reads the setting fields just assigned; it also runs when
		// the cursor is null.
		description = buildDescription(context) ;
	}
	
	/**
	 * Arguments are swapped, giving descending order: a mode with defaultModeId 1003 sorts before
	 * 1000, and -1 after both.
	 */
	public int compareById(PowerModeConfig another){
		return ((Integer)another.defaultModeId).compareTo(defaultModeId);
	}
	
	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException when compared with anything other than a PowerModeConfig.
		return compareById((PowerModeConfig)another) ;
	}
	
	/**
	 * 构建模式设置描述文本
	 * 
	 * @param context 用于获取字符串资源
	 * @return 显示的描述文本
	 */
	public String buildDescription(Context context) {
		// Clearing the shared builder first keeps text from an earlier call out of this summary.
		sharedBuilder.delete(0, sharedBuilder.length()) ;
		
		String key = "";
		String value = "";
		
		/*
		 * 飞行模式
		 */
		if (airplaneMode != -9999) {
			key = context.getString(R.string.power_airplane_mode);
			// For every on/off item, 0 reads as off and any other value as on.
			value = context.getString(airplaneMode == 0 ? R.string.state_off
					: R.string.state_on);
			String str = context.getString(
					R.string.power_item_format, key, value);
			
			
			sharedBuilder.append(str);
			
			// The airplane line is the only one that may carry an extra root notice, appended
			// before its newline when RootCheckHelper reports no root access.
			RootCheckHelper helper = new RootCheckHelper(context, Build.VERSION_CODES.JELLY_BEAN_MR1, false) ;
			if(!helper.hasRootAccess()){
				sharedBuilder.append(context.getString(R.string.power_needs_root));
			}
			sharedBuilder.append("\n");
		}
		
		/*
		 * wifi
		 */

		if (wifi != -9999) {
			key = context.getString(R.string.power_wifi);
			value = context.getString(wifi == 0 ? R.string.state_off
					: R.string.state_on);
			// The newline is passed inside the value argument, so each item's formatted text ends
			// with it.
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}

		/*
		 * data
		 */

		if (data != -9999) {
			key = context.getString(R.string.power_mobile_data);
			value = context.getString(data == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		/*
		 * bluetooth
		 */

		if (bluetooth != -9999) {
			key = context.getString(R.string.power_bluetooth);
			value = context.getString(bluetooth == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}

		/*
		 * 同步
		 */

		if (sync != -9999) {
			key = context.getString(R.string.power_auto_sync);
			value = context.getString(sync == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}

		/*
		 * 触屏反馈
		 */

		if (feedback != -9999) {
			key = context.getString(R.string.power_haptic_feedback);
			value = context.getString(feedback == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		/*
		 * 亮屏时长
		 */

		if (screenTimeout != -9999) {
			key = context.getString(R.string.power_screen_timeout);
			String[] items = context.getResources().getStringArray(R.array.screen_timeout_entries) ;
			// screenTimeout is a zero-based index into the entries array; a value outside it
			// throws.
			value = items[screenTimeout] ;
			
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		/*
		 * 屏幕动画
		 */

		if (screenAnim != -9999) {
			key = context.getString(R.string.power_window_animation);
			
			String[] items = context.getResources().getStringArray(R.array.window_animation_entries) ;
			// screenAnim is likewise an array index.
			value = items[screenAnim] ;
			
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		/*
		 * 屏幕旋转
		 */

		if (screenRotate != -9999) {
			key = context.getString(R.string.power_screen_rotation);
			// Any value other than 1 is shown as disabled rather than off.
			value = context.getString(screenRotate == 1 ? R.string.state_on
					: R.string.state_disabled);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}

		/*
		 * 亮度
		 */

		if (brightness != -9999) {
			key = context.getString(R.string.power_screen_brightness);
			
			// -1 means automatic; other values are 0 to 255 levels shown as a percentage, e.g. 128
			// / 255.0 = 0.502, formatted as 50%.
			if(brightness == -1){
				value = context.getString(R.string.brightness_auto_label) ;// 自动调节
			}else{
				// 显示百分比
				value = NumberFormat.getPercentInstance().format(brightness / 255.0f);
			}
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value)) ;
			LogUtil.debug(this, "percent: " + brightness/255 + "brightness" + brightness) ;
			sharedBuilder.append("\n") ;
		}

		/*
		 * 静音
		 */

		if (ringtoneMute != -9999) {
			key = context.getString(R.string.power_ringer_mute);
			value = context.getString(ringtoneMute == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		/*
		 * 多媒体静音
		 */

		if (mediaMute != -9999) {
			key = context.getString(R.string.power_media_mute);
			value = context.getString(mediaMute == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}

		/*
		 * 震动
		 */

		if (vibrate != -9999) {
			key = context.getString(R.string.power_vibrate);
			value = context.getString(vibrate == 0 ? R.string.state_off
					: R.string.state_on);
			sharedBuilder.append(context.getString(R.string.power_item_format, key,value+"\n")) ;
		}
		
		// Drops the trailing newline. If no setting is set the builder is empty and an empty
		// string is returned.
		return sharedBuilder.length() == 0 ? "" : sharedBuilder.substring(0, sharedBuilder.length() - 1) ;
	}

}
