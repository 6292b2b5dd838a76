/*
 * Reads and changes the device settings behind the power-mode screen: radios, sync, ringer,
 * vibration, media volume, brightness, rotation, haptics, animation scales, screen timeout,
 * location and CPU frequency limits. UI code passes grid toggles through collectToggles and
 * bindToggle, which fill the observer and receiver lists that registerObservers and
 * unregisterObservers attach and detach. getPowerModes reads saved modes from PowerDbProvider and
 * inserts any missing presets. changePowerMode applies a mode on a background handler, and
 * applyTimer maps a timer's id and state onto one setter or a whole mode. The CPU limits and the
 * face-down listener live in static fields shared by every instance.
 */
package net.ixtano.himanager.power;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.common.VibrateHelper;
import net.ixtano.himanager.net.DataSwitcher;
import net.ixtano.himanager.provider.PowerDbProvider;
import net.ixtano.himanager.ui.common.OnToggleStateChangedListener;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

public class LogicPowerMode {
	/**
	 * Filled by bindToggle with one receiver per bound toggle; registerObservers and
	 * unregisterObservers walk it.
	 */
	List stateReceivers;
	AudioManager audioManager;
	PowerPrefs modeStore;
	Context context;
	DataSwitcher mobileDataManager;
	BluetoothAdapter bluetoothAdapter;
	WifiManager wifiManager;
	RootShell appConfig;
	String[] screenTimeoutValues;
	boolean enabled;
	/**
	 * Observers from createObservers, appended by each bindToggle call, so binding the same toggle
	 * twice adds its observers twice.
	 */
	List contentObservers;
	/**
	 * One accelerometer listener shared across instances, so that any instance can unregister what
	 * another registered.
	 */
	static SensorEventListener faceDownListener = null;
	//last freq
	static int cpuMinFreq;
	/**
	 * Static so that resetCpuFreqMax can restore values captured by setCpuFreqToAverage even when
	 * it is called on a different instance; 0 means the value was not read yet.
	 */
	static int cpuMaxFreq;
	static int cpuAvgFreq;
	/**
	 * cpu核心总数
	 */
	private int cpuCoreCount = 1;
	
	/**
	 * A single handler shared by every toggle passed to bindToggle.
	 */
	OnToggleStateChangedListener updateHandler = new ToggleStateUpdater(this);

	/**
	 * bluetoothAdapter is null on a device without Bluetooth, and the Bluetooth methods check for
	 * that.
	 */
	public LogicPowerMode(Context context) {
		enabled = false;
		this.context = context;
		this.appConfig = RootShell.getInstance(this.context.getApplicationContext());
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		screenTimeoutValues = context.getResources().getStringArray(
				R.array.screen_timeout_arrays);
		mobileDataManager = new DataSwitcher(context);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		contentObservers = new ArrayList();
		stateReceivers = new ArrayList();
		modeStore = new PowerPrefs(this.context.getApplicationContext());
	}

	/**
	 * Returns every stored mode plus the four built-in presets, inserting any preset that no
	 * stored row claims. For example, if the table holds rows with defaultModeId 1000 and 1002,
	 * the loop below inserts 1001 and 1003. Each inserted preset gets its row id from the insert
	 * URI, and the combined list is sorted with PowerModeConfig's own ordering.
	 */
	public List<PowerModeConfig> getPowerModes() {
		List modes = new ArrayList();
		
		SparseIntArray presets = new SparseIntArray();
		presets.append(1003, 1003);
		presets.append(1002, 1002);
		presets.append(1001, 1001);
		presets.append(1000, 1000);
		
		PowerModeConfig config;
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor modesCursor = contentResolver.query(PowerDbProvider.modesUri, null, null, null,
				null);
		if (modesCursor != null) {
			while (modesCursor.moveToNext()) {
				config = new PowerModeConfig(context, modesCursor);
				// A row with defaultModeId -9999 is not matched against the presets, but it is
				// still returned.
				if(config.defaultModeId != -9999){
					presets.delete(config.defaultModeId);
				}
				modes.add(config);
			}
			modesCursor.close();
		}
		
		for(int i = 0; i < presets.size(); i++) {
			//插入预置情景模式
			ContentValues values = new ContentValues();
			config = createPresetMode(presets.valueAt(i));
			values.put("mode_name", config.modeName);
			values.put("wifi", config.wifi);
			values.put("data", config.data);
			values.put("bluetooth", config.bluetooth);
			values.put("airplane_mode", config.airplaneMode);
			values.put("sync", config.sync);
			values.put("ringtone_mute", config.ringtoneMute);
			values.put("media_mute", config.mediaMute);
			values.put("brightness", config.brightness);
			values.put("vibrate", config.vibrate);
			values.put("feedback", config.feedback);
			values.put("screen_rotate", config.screenRotate);
			values.put("screen_anim", config.screenAnim);
			values.put("screen_timeout", config.screenTimeout);
			values.put("id_default", config.defaultModeId);
			Uri uri = contentResolver.insert(PowerDbProvider.modesUri, values);
			// The insert URI's last segment must be the numeric row id, because it is parsed into
			// modeId here.
			config.modeId = Integer.parseInt(uri.getLastPathSegment());
			modes.add(config);
			
			Log.d(context.getPackageName(), "add getLastPathSegment"
					+ uri.getLastPathSegment());
		}
		
		Collections.sort(modes);
		
		return modes;
	}
	
	/**
	 * Caps the scaling maximum at the midpoint of the hardware range, with a floor of 600000. For
	 * example, min 300000 and max 1500000 give 900000, while min 200000 and max 800000 give
	 * 500000, which is raised to 600000. If both reads fail they are 0, the average is 0 and
	 * nothing is written. The values read stay in the static fields for resetCpuFreqMax.
	 */
	public void setCpuFreqToAverage() {
		LogUtil.debug("ScreenReceiver", "setCpuFreqMaxToAvg");
		cpuMinFreq = readCpuFreq("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
		cpuMaxFreq = readCpuFreq("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        cpuAvgFreq = (cpuMinFreq + cpuMaxFreq) / 2;
        if(cpuAvgFreq > 0){
        	//为保证程序运行，设一个最低限制
        	if(cpuAvgFreq < 600000){
        		cpuAvgFreq = 600000;
        	}
        	setCpuMaxFreq(cpuAvgFreq);
        }
		LogUtil.debug(this, "执行降频，最高：" + cpuMaxFreq + "最低：" + cpuMinFreq + "最低限制:" + 600000 + "最终降到：" + cpuAvgFreq);	
	}
	
	/**
	 * Undoes setCpuFreqToAverage by writing the cached hardware maximum back as the scaling limit.
	 * Nothing is written when the current scaling limit already equals the cached maximum, when
	 * the maximum reads as 0, or when it is below the cached average.
	 */
	public void resetCpuFreqMax() {
		LogUtil.debug(this, "resetCpuFreqMax mCpuMinFreq" + cpuMinFreq + "mCpuMaxFreq" + cpuMaxFreq);
		int temp = readCpuFreq("/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq");
		if(cpuMaxFreq == temp){
			LogUtil.debug(this, "已经是最高频率，不用复位");
		} else {
			if(cpuMaxFreq == 0){
				cpuMaxFreq = readCpuFreq("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			}
			if(cpuMinFreq == 0){
				cpuMinFreq = readCpuFreq("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
			} 
			if(cpuMaxFreq > 0 && cpuMaxFreq >= cpuAvgFreq){
				setCpuMaxFreq(cpuMaxFreq);
			}
		}
	}
	
	/**
	 * Reads a number from a sysfs file by running cat through the plain shell, and retries with su
	 * when that run is not successful. Output that does not parse as an integer yields 0, which
	 * both CPU methods treat as unknown.
	 */
	public int readCpuFreq(String cmd) {
		int result = 0;	
		try {
			StringBuilder builder = new StringBuilder().append("cat ").append(cmd);

			CommandOutput commandOutput = RootShell.runShell(builder.toString());
			String formatStr = "getCpuFreq:{0},stdout{1},stderr{2},success:{3}";
			LogUtil.debug(context, MessageFormat.format(formatStr, cmd, commandOutput.stdout, commandOutput.stderr, commandOutput.isSuccess()));
			// fall back to root when the file cannot be read as a normal user
			if(!commandOutput.isSuccess()) {
				commandOutput = RootShell.runSu(builder.toString());
			}
			
			result = Integer.valueOf(commandOutput.stdout);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	/**
	 * Walks a two-level grid in which each child of powerModeGrid is a row ViewGroup; a grid child
	 * of any other type throws ClassCastException. When
	 * HiManagerApplication.animationScaleUnsupported is set, the animation toggle is made
	 * invisible (it keeps its space) and is left out of the returned list.
	 */
	public List collectToggles(ViewGroup powerModeGrid) {
		List toggles = new ArrayList();
		ViewGroup row;
		View view;
		for (int i = 0; i < powerModeGrid.getChildCount(); i++) {
			row = (ViewGroup) powerModeGrid.getChildAt(i);
			for (int ii = 0; ii < row.getChildCount(); ii++) {
				view = row.getChildAt(ii);
				if (view instanceof WidgetMutiStateToggle) {
					if (!HiManagerApplication.animationScaleUnsupported
							|| view.getId() != R.id.toggle_animation_level)
						toggles.add((WidgetMutiStateToggle) view);
					else
						view.setVisibility(View.INVISIBLE);
				}
			}
		}

		return toggles;
	}

	/**
	 * Maps a toggle id to the Settings.System URIs whose changes should refresh it. Brightness
	 * watches both the level and the automatic mode, animation watches both scales, and any other
	 * id gets an empty list.
	 */
	List createObservers(WidgetMutiStateToggle toggle) {
		List observers = new ArrayList();
		switch (toggle.getId()) {
		case R.id.toggle_brightness:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("screen_brightness"), toggle));
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("screen_brightness_mode"), toggle));
			break;
		case R.id.toggle_screen_rotate:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("accelerometer_rotation"), toggle));
			break;
		case R.id.toggle_haptic:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("haptic_feedback_enabled"), toggle));
			break;
		case R.id.toggle_media_volume:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System.getUriFor("volume_music"),
					toggle));
			break;
		case R.id.toggle_screen_timeout:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("screen_off_timeout"), toggle));
			break;
		case R.id.toggle_animation_level:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("transition_animation_scale"), toggle));
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("window_animation_scale"), toggle));
			break;
		case R.id.toggle_gps:
			observers.add(new ToggleContentObserver(this,
					android.provider.Settings.System
							.getUriFor("location_providers_allowed"), toggle));
			break;
		}
		return observers;
	}

	/**
	 * Calls a float[] method on the window manager through reflection. It fetches the binder named
	 * window from ServiceManager, finds IWindowManager's nested Stub class, converts the binder
	 * with asInterface, then looks up methodName on the result and invokes it. Each failure is
	 * logged or printed and swallowed, so the caller gets no sign that nothing changed.
	 */
	private void callWindowManager(String methodName, float[] values) {
		try {
			Class class1 = Class.forName("android.os.ServiceManager");
			Method method = class1.getMethod("getService",
					new Class[] { String.class });
			Object serviceManager = method.invoke(null,
					new Object[] { "window" });
			Class adminserviceClass = null;
			Class iwms[] = Class.forName("android.view.IWindowManager")
					.getDeclaredClasses();
			Class aclass[];
			int j = (aclass = iwms).length;
			for (int i = 0; i < j; i++) {
				Class c = aclass[i];
				if (c.getSimpleName().equals("Stub")) {
					adminserviceClass = c;
					break;
				}
			}

			if (adminserviceClass != null) {
				Method getWMethod = adminserviceClass.getDeclaredMethod(
						"asInterface", new Class[] { Class
								.forName("android.os.IBinder") });
				Object service = getWMethod.invoke(null,
						new Object[] { serviceManager });
				if (service != null) {
					Class adminparams[] = { float[].class };
					Method setWMethod = service.getClass().getMethod(
							methodName, adminparams);
					setWMethod.invoke(service, new Object[] { values });
				} else {
					LogUtil.debug(this,
							"setAnimationScales service is null, can't call "
									+ methodName);
				}
			} else {
				LogUtil.debug(this,
						"setAnimationScales Unable to locate Stub class!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * -1 selects automatic brightness (mode 1) and any other value selects manual mode; the mode
	 * is written before the level. When the context is an Activity, its own window brightness is
	 * set as well.
	 */
	final void setBrightness(Context context, int value) {
		int mode = 0;
		if (value == -1)
			mode = 1;
		putSetting(Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		// Manual values below 10 are raised to 10; -1 is kept, so automatic mode writes no manual
		// level and the activity gets a negative value, leaving its brightness to the system.
		if (value != -1 && value < 10)
			value = 10;
		if (value != -1)
			putSetting(Settings.System.SCREEN_BRIGHTNESS, value);
		if (context instanceof Activity)
			setActivityBrightness((Activity) context, value);
	}

	public void bindClick(WidgetMutiStateToggle toggle) {
		toggle.setOnClickListener(new ToggleClickListener(this, toggle));
	}

	/**
	 * Levels 2 to 5 map to the manual values 63, 127, 191 and 255. Any other level, including 0
	 * and 1, gives -1, which setBrightness treats as automatic.
	 */
	public void setBrightnessLevel(Context context, int level) {
		int value = -1;
		switch(level){
		case 2:
			value = 0x3f;
			break;
		case 3:
			value = 0x7f;
			break;
		case 4:
			value = 0xbf;
			break;
		case 5:
			value = 0xff;
			break;
		}
		setBrightness(context, value);
	}

	/**
	 * Reverses setBrightnessLevel: automatic mode reports 1, and otherwise the stored value as a
	 * fraction of 255 picks a level. For example, 63 (0.247) gives 2, 127 (0.498) gives 3, 191
	 * (0.749) gives 4 and 255 gives 5.
	 */
	public int getBrightnessLevel() {
		int value = getBrightness();
		float proportion = (float) value / 255F;
		int level = 1;
		if (getIntSetting(Settings.System.SCREEN_BRIGHTNESS_MODE) != 1) {
			if (proportion <= 0.25F)
				level = 2;
			if (proportion > 0.25F && proportion <= 0.5F)
				level = 3;
			if (proportion > 0.5F && proportion <= 0.75F)
				level = 4;
			if (proportion == 1.0F)
				level = 5;
		}
		LogUtil.debug(this, "getBrightnessLevel value" + value + "level:" + level + "percent"	+ proportion);
		return level;
	}

	public int getBrightness() {
		return getIntSetting(Settings.System.SCREEN_BRIGHTNESS);
	}

	/**
	 * Level 0 turns both scales off, 1 sets the first to 1 and the second to 0, and 2 sets both to
	 * 1. Any other level falls back to both off.
	 */
	void setAnimationLevel(int level) {
		LogUtil.debug(this, "toggle ScreenAnim level " + level);
		float[] values = { 0.0F, 0.0F };
		switch (level) {
		case 0:
			values = (new float[] { 0.0F, 0.0F });
			break;
		case 1:
			values = (new float[] { 1.0F, 0.0F });
			break;
		case 2:
			values = (new float[] { 1.0F, 1.0F });
			break;
		}
		callWindowManager("setAnimationScales", values);
	}

	/**
	 * Cycles 0, 1, 2 and back to 0. Because getAnimationLevel truncates a sum, scales of 0.5 and
	 * 0.5 read as 1, and the next click sets level 2.
	 */
	public void cycleAnimation() {
		int level = getAnimationLevel() + 1;
		if (level > 2)
			level = 0;
		setAnimationLevel(level);
	}

	/**
	 * Window brightness is a fraction, so the 0 to 255 value is divided by 255: 127 becomes about
	 * 0.5, and -1 becomes a negative value. The attributes are applied through runOnUiThread, so
	 * this can be called from any thread.
	 */
	public void setActivityBrightness(Activity activity, int level) {
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		float brightness = (float) level / 255F;
		params.screenBrightness = brightness;
		activity.runOnUiThread(new WindowAttributesApplier(this, activity,
				params));
	}

	/**
	 * Steps through levels 1 to 5, and 5 wraps to 0. setBrightnessLevel treats 0 like 1, so the
	 * step after 255 returns to automatic.
	 */
	public void cycleBrightness(Context context) {
		int level = getBrightnessLevel() + 1;
		if (level > 5)
			level = 0;
		setBrightnessLevel(context, level);
	}

	public void updateBrightnessIcon(TextView toggle) {
		setBrightnessIcon(toggle, getBrightnessLevel());
	}

	/**
	 * Creates a throwaway ImageView only to get the brightness drawable with its image level set,
	 * then places that drawable above the toggle's text.
	 */
	public void setBrightnessIcon(TextView toggle, int level) {
		ImageView view = new ImageView(context);
		view.setImageResource(R.drawable.img_screen_brightness);
		view.setImageLevel(level);
		toggle.setCompoundDrawablesWithIntrinsicBounds(null,
				view.getDrawable(), null, null);
	}

	/**
	 * level indexes R.array.screen_timeout_arrays, whose entries must parse as integers and are
	 * written as screen_off_timeout in milliseconds. An index beyond the array throws.
	 */
	void setScreenTimeout(int level) {
		LogUtil.debug(this, "toggle ScreenTimeout level " + level);
		int value = Integer.parseInt(screenTimeoutValues[level]);
		putSetting("screen_off_timeout", value);
	}

	public boolean isAutoRotate() {
		return getIntSetting(Settings.System.ACCELEROMETER_ROTATION) == 1;
	}

	/**
	 * XOR with 1 flips a stored 0 to 1 and a stored 1 to 0; a missing setting reads as 0 and
	 * becomes 1.
	 */
	public void toggleAutoRotate() {
		int value = getIntSetting(Settings.System.ACCELEROMETER_ROTATION);
		setScreenRotate(value ^ 1);
	}

	void setScreenRotate(int status) {
		LogUtil.debug(this, "toggle ScreenRotate " + status);
		putSetting(Settings.System.ACCELEROMETER_ROTATION, status);
	}

	/**
	 * Wraps after index 5, so the timeout array needs at least six entries.
	 */
	public void cycleScreenTimeout() {
		int level = getScreenTimeoutLevel() + 1;
		if (level > 5)
			level = 0;
		setScreenTimeout(level);
	}

	public void setMusicVolume(int level) {
		audioManager.setStreamVolume(2, level, 0);
	}

	public boolean isVibrateOn() {
		return audioManager
				.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == 1;
	}

	/**
	 * Writes the ringer vibrate setting. If the ringer is not in normal mode, the silent or
	 * vibrate mode is then chosen again from that new setting, so the two agree. Turning vibration
	 * on also gives a short vibration.
	 */
	void setVibrate(boolean status) {
		LogUtil.debug(this, "toggle Vibrate " + status);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
				!status ? 0 : 1);
		if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL){
			audioManager.setRingerMode(!isVibrateOn() ? 
					AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_VIBRATE);
		}
		if(status){
			VibrateHelper.vibrate(context);
		}
	}

	public void toggleVibrate() {
		setVibrate(!isVibrateOn());
	}

	public int getRingerMode() {
		return audioManager.getRingerMode();
	}
	
	/**
	 * Passes true when the ringer is silent or vibrate, which restores normal mode, and false when
	 * it is normal, which silences it.
	 */
	public void toggleRingerNormal() {
		setRingerNormal(audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
	}

	public boolean isRingerNotNormal() {
		return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * isNormal true asks for normal mode, and false picks vibrate or silent according to the
	 * vibrate setting. Nothing happens when the ringer is already on the requested side.
	 */
	void setRingerNormal(boolean isNormal) {
		if ((isNormal && getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
				|| (!isNormal && getRingerMode() != AudioManager.RINGER_MODE_NORMAL))
			return;
		LogUtil.debug(this, "toggle Vibrate isNormal" + isNormal);
		audioManager
				.setRingerMode(!isNormal ? (isVibrateOn() ? AudioManager.RINGER_MODE_VIBRATE
						: AudioManager.RINGER_MODE_SILENT)
						: AudioManager.RINGER_MODE_NORMAL);
	}

	public void toggleMediaMute() {
		setMediaMute(!isMediaMute());
	}

	/**
	 * Remembers the last audible music volume in PowerPrefs so that unmuting can restore it. For
	 * example, at volume 7 muting saves 7 and sets 0; unmuting then reads 0, loads the saved 7 and
	 * sets 7. If nothing was saved, the stream's maximum is used.
	 */
	public void setMediaMute(boolean mute) {
		PowerPrefs settings = new PowerPrefs(context);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (volume > 0) {
			settings.setMusicStreamVolume(volume);
		} else {
			volume = settings.getMusicStreamVolume(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				!mute ? volume : 0, 0);
		LogUtil.debug(this, "toggleMediaMute-->" + audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	public boolean isMediaMute() {
		LogUtil.debug(this, "isMediaMute-->" + audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
	}

	public void toggleHaptic() {
		int value = getIntSetting(Settings.System.HAPTIC_FEEDBACK_ENABLED);
		setHapticFeedback(value ^ 1);
	}

	void setHapticFeedback(int status) {
		LogUtil.debug(this, "toggle FeedBack " + status);
		putSetting(Settings.System.HAPTIC_FEEDBACK_ENABLED, status);
	}

	public boolean isHapticEnabled() {
		return getIntSetting(Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1;
	}

	/**
	 * From API 17 the flag is read from Settings.Global through reflection, and any error there is
	 * logged and reported as off. Earlier releases read it from Settings.System.
	 */
	public boolean isAirplaneMode() {
		if (HiManagerApplication.isJellyBeanMr1) {
			try {
				Class settingsGlobalClass = Class.forName("android.provider.Settings$Global");
				Method method = settingsGlobalClass.getDeclaredMethod("getInt",
						new Class[] {ContentResolver.class, String.class});
				return ((Integer)method.invoke(settingsGlobalClass, new Object[] {context.getContentResolver(),
						"airplane_mode_on"})).intValue() != 0;
			} catch (Exception e) {
				LogUtil.error(this, "airplane error", e);
				return false;
			}
		} else {
			return getIntSetting("airplane_mode_on") == 1;
		}
	}
	
	/**
	 * On API 17 and later, a Global write that throws leads to a su request to grant
	 * WRITE_SECURE_SETTINGS and one retry. The change broadcast is sent whether or not the write
	 * succeeded. The wireless settings screen opens only when both attempts fail and needSettings
	 * is true; applyTimer passes false.
	 */
	@TargetApi(17)
	public void setAirplaneMode(boolean start, boolean needSettings) {
		boolean showSettings = false;
		if(HiManagerApplication.isJellyBeanMr1) {
			try {
				Settings.Global.putInt(context.getContentResolver(), "airplane_mode_on", start?1:0);
			} catch (Exception e) {
				RootShell.runSu("pm grant " + context.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS");
				try {
					Settings.Global.putInt(context.getContentResolver(), "airplane_mode_on", start?1:0);
				} catch (Exception e1) {
					showSettings = true;
				}
			}
		} else {
			putSetting("airplane_mode_on", 
					!start ? 0 : 1);
		}
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", start);
		context.sendBroadcast(intent);
		
		if(needSettings && showSettings) {
			Intent settingIntent = new Intent();
			settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			settingIntent.setClassName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
			context.startActivity(settingIntent);
		}
	}
	
	public void toggleAirplane() {
		setAirplaneMode(!isAirplaneMode(), true);
	}

	public void toggleAutoSync() {
		setAutoSync(!ContentResolver.getMasterSyncAutomatically());
	}


	void setAutoSync(boolean isAutoSync) {
		LogUtil.debug(this, "toggle Sync" + isAutoSync);
		ContentResolver.setMasterSyncAutomatically(isAutoSync);
	}

	public void toggleBluetooth() {
		if (bluetoothAdapter != null)
			setBluetooth(!bluetoothAdapter.isEnabled());
	}


	void setBluetooth(boolean isOn) {
		if (bluetoothAdapter == null) {
			return;
		}
		LogUtil.debug(this, "toggle Bluetooth" + isOn);
		if (isOn) {
			bluetoothAdapter.enable();
		} else {
			bluetoothAdapter.disable();
		}
	}

	/**
	 * 12 is BluetoothAdapter.STATE_ON. getBluetoothState returns -1 when there is no adapter, so
	 * that case reads as off.
	 */
	public boolean isBluetoothOn() {
		return getBluetoothState() == 12;
	}

	public int getBluetoothState() {
		return bluetoothAdapter != null ? bluetoothAdapter.getState() : -1;
	}

	/**
	 * The truncated sum of the two scales: 1.0 and 1.0 give 2, 1.0 and 0 give 1, and missing
	 * settings give 0.
	 */
	public int getAnimationLevel() {
		return (int) (getFloatSetting(android.provider.Settings.System
				.WINDOW_ANIMATION_SCALE) + getFloatSetting(android.provider.Settings.System
				.TRANSITION_ANIMATION_SCALE));
	}

	/**
	 * Returns the index of the array entry equal to the current timeout, or 0 when no entry
	 * matches, so an unlisted timeout shows as the first level.
	 */
	public int getScreenTimeoutLevel() {
		int value = getIntSetting("screen_off_timeout");
		LogUtil.debug(this, "updateImageLevel Timeout getIntSettings" + value);
		for (int i = 0; i < screenTimeoutValues.length; i++)
			if (Integer.parseInt(screenTimeoutValues[i]) == value)
				return i;

		return 0;
	}

	public void toggleMobileData() {
		setMobileData(!isMobileDataEnabled());
	}

	public void setMobileData(boolean isOn) {
		LogUtil.debug(this, "toggle Data" + isOn);
		mobileDataManager.setDataEnabled(isOn);
	}

	public boolean isMobileDataEnabled() {
		return mobileDataManager.isDataEnabled();
	}

	public void toggleWifi() {
		setWifi(!isWifiEnabled());
	}
	
	public void setWifi(boolean value) {
		LogUtil.debug(this, "toggle Wifi" + value);
		wifiManager.setWifiEnabled(value );
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Schedules Wi-Fi to be switched off when it is enabled but not connected to any network.
	 */
	public static void checkWifiDisconnected(Context context) {
		WifiInfo connectionInfo = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		PowerTimerScheduler alarm = new PowerTimerScheduler(context);
		LogicPowerMode mode = new LogicPowerMode(context);
		PowerPrefs prefs = new PowerPrefs(context);
		// getNetworkId() is -1 when Wi-Fi is not associated with a network. Any earlier timer with
		// id 2000 is cancelled before the new one is added, so repeated calls restart the delay;
		// applyTimer maps id 2000 to setWifi.
		if (mode.isWifiEnabled() && prefs.isWifiAutoOffEnabled()
				&& connectionInfo.getNetworkId() == -1) {
			alarm.cancelModeAlarm(2000, true);
			alarm.addTimer(2000, 0, prefs.getWifiAutoOffDelay(), true, true);
		}
	}

	/**
	 * From API 17 the GPS provider is flipped directly in Settings.Secure. Before that, the user
	 * is sent to a location settings screen: each activity name is tried in turn while the
	 * previous one does not resolve, and the last one is started without a check.
	 */
	public void toggleGps() {
		if(HiManagerApplication.isJellyBeanMr1) {
			Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER,
					!isLocationEnabled());
		} else {
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.LocationSettings");
			if(!IntentHelper.canResolveIntent(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
			}
			if(!IntentHelper.canResolveIntent(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.SecuritySettings");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Enabled means the allowed-providers string contains gps; a null or empty string counts as
	 * off.
	 */
	public boolean isLocationEnabled() {
		String providers = Settings.Secure.getString(context
				.getContentResolver(),
				android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		return !TextUtils.isEmpty(providers)
				&& providers.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * A missing setting is printed and read as 0, so callers cannot tell it apart from a stored 0.
	 */
	private int getIntSetting(String key) {
		int result = 0;
		try {
			result = android.provider.Settings.System.getInt(context
					.getContentResolver(), key);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private float getFloatSetting(String key) {
		float result = 0.0F;
		try {
			result = android.provider.Settings.System.getFloat(context
					.getContentResolver(), key);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes an integer to Settings.System and notifies its URI, which reaches any observer
	 * registered on it, such as those built by createObservers.
	 */
	private boolean putSetting(String name, int value) {
		LogUtil.debug(this, "setSettings");
		ContentResolver cResolver = context.getContentResolver();
		Uri uri = Settings.System.getUriFor(name);
		boolean result = android.provider.Settings.System.putInt(cResolver,
				name, value);
		if (uri != null) {
			cResolver.notifyChange(uri, null);
		}
		return result;
	}

	public void unregisterFaceDownListener(Context context) {
		SensorManager sensormgr = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (faceDownListener != null && sensormgr != null) {
			sensormgr.unregisterListener(faceDownListener);
			faceDownListener = null;
			LogUtil.debug(this, "unRegistScreenFaceDownListener");
		}
	}

	/**
	 * Registers only when the face-down mute preference is on. The listener is created once and
	 * kept in the static field.
	 */
	public void registerFaceDownListener(Context context) {
		boolean isMute = new PowerPrefs(context).isScreenFaceDownMute();
		if (isMute) {
			SensorManager sensormgr = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = sensormgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (faceDownListener == null) {
				faceDownListener = new ScreenFaceDownListener(this);
			}
			sensormgr.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Builds the built-in modes 1000 to 1003, and any other id returns null. Fields a preset does
	 * not set, such as wifi, data, bluetooth and brightness in 1002, keep whatever
	 * PowerModeConfig's no-argument constructor gives them.
	 */
	public PowerModeConfig createPresetMode(int modeId) { 
		PowerModeConfig entity = null;
		switch(modeId) {
			case 1000:
				entity = new PowerModeConfig(); 
				entity.airplaneMode = 0;
				entity.wifi = 0;
				entity.data = 0;
				entity.bluetooth = 0;
				entity.mediaMute = 0;
				entity.ringtoneMute = 0;
				entity.vibrate = 0;
				entity.sync = 0;
				entity.brightness = -1;
				entity.feedback = 0;
				entity.screenTimeout = 2;
				entity.defaultModeId = 1000;
				entity.modeName = context.getString(R.string.default_mode_welcome);
				entity.iconRes = R.drawable.power_mode_default_welcome;
				entity.description = entity.buildDescription(context);
				break;
			case 1001:
				entity = new PowerModeConfig(); 
				entity.wifi = 0;
				entity.data = 0;
				entity.bluetooth = 0;
				entity.airplaneMode = 1;
				entity.sync = 0;
				entity.brightness = -1;
				entity.vibrate = 0;
				entity.feedback = 0;
				entity.screenTimeout = 1;
				entity.mediaMute = 1;
				entity.ringtoneMute = 1;
				entity.defaultModeId = 1001;
				entity.modeName = context.getString(R.string.default_mode_hungry);
				entity.iconRes = R.drawable.power_mode_default_hungry;
				entity.description = entity.buildDescription(context);
				break;
			case 1002:
				entity = new PowerModeConfig(); 
				entity.airplaneMode = 0;
				entity.ringtoneMute = 1;
				entity.mediaMute = 1;
				entity.vibrate = 1;
				entity.sync = 1;
				entity.feedback = 1;
				entity.screenTimeout = 2;
				entity.defaultModeId = 1002;
				entity.modeName = context.getString(R.string.default_mode_sleep);
				entity.iconRes = R.drawable.power_mode_default_sleep;
				entity.description = entity.buildDescription(context);
				break;
			case 1003:
				entity = new PowerModeConfig(); 
				entity.brightness = 191;
				entity.airplaneMode = 0;
				entity.wifi = 1;
				entity.data = 1;
				entity.bluetooth = 0;
				entity.ringtoneMute = 0;
				entity.mediaMute = 0;
				entity.vibrate = 1;
				entity.sync = 1;
				entity.feedback = 1;
				entity.screenTimeout = 3;
				entity.defaultModeId = 1003;
				entity.modeName = context.getString(R.string.default_mode_outdoor);
				entity.iconRes = R.drawable.power_mode_default_outdoor;
				entity.description = entity.buildDescription(context);
				break;
			default:break;
		}
		return entity;
	}
	
	/**
	 * Call this after all toggles are bound, because observers and receivers bound later are not
	 * registered until the next call.
	 */
	public void registerObservers() {
		ToggleContentObserver item;
		for (Iterator i$ = contentObservers.iterator(); i$.hasNext();) {
			item = (ToggleContentObserver) i$.next();
			item.register();
		}

		ToggleStateReceiver item1;
		for (Iterator i$ = stateReceivers.iterator(); i$.hasNext();) {
			item1 = (ToggleStateReceiver) i$.next();
			item1.register();
		}

	}

	public void unregisterObservers() {
		ToggleContentObserver item;
		for (Iterator i$ = contentObservers.iterator(); i$.hasNext();) {
			item = (ToggleContentObserver) i$.next();
			item.unregister();
		}

		ToggleStateReceiver item1;
		for (Iterator i$ = stateReceivers.iterator(); i$.hasNext();) {
			item1 = (ToggleStateReceiver) i$.next();
			item1.unregister();
		}

	}

	/**
	 * Each call appends the toggle's observers and a new ToggleStateReceiver to the lists, so bind
	 * each toggle once. The sync toggle also gets a SyncStatusListener.
	 */
	public void bindToggle(WidgetMutiStateToggle toggle) {
		toggle.setUpdateHandler(updateHandler);
		contentObservers.addAll(createObservers(toggle));
		stateReceivers.add(new ToggleStateReceiver(this, toggle));
		if (toggle.getId() == R.id.toggle_sync) {
			ContentResolver.addStatusChangeListener(1,
					new SyncStatusListener(this, toggle));
		}
	}
	
	/**
	 * The chosen id is saved first, so PowerPrefs already names the new mode. The settings changes
	 * run in ModeSettingsApplier on the application's secondary background handler, not on the
	 * caller's thread.
	 */
	public void changePowerMode(PowerModeConfig mode) {
		LogUtil.debug(this, "changePowerMode");
		PowerPrefs settings = new PowerPrefs(context);
		settings.setPowerMode(mode.modeId);
		
		((HiManagerApplication) context.getApplicationContext()).getBackgroundHandler()
				.getSecondaryHandler().post(new ModeSettingsApplier(this, mode));
	}

	/**
	 * For the switch ids, state 1 means on; for 2006, on means leaving normal ringer mode. Ids
	 * 2005, 2011 and 2012 use state itself as the brightness, animation or timeout level, and 2013
	 * lowers the CPU limit whatever the state. Any other id is looked up among the saved modes,
	 * which may first insert missing presets, and the matching mode is applied. An id with no
	 * match does nothing.
	 */
	public void applyTimer(BeanPowerTimer timer) {
		LogUtil.debug(this, "modeId" + timer.modeId + "state" + timer.state);
		boolean isOn = (timer.state == 1?true:false);
		switch (timer.modeId) {
			case 2000:
				setWifi(isOn);
				break;
			case 2001:
				setMobileData(isOn);
				break;
			case 2002:
				setBluetooth(isOn);
				break;
			case 2003:
				setAirplaneMode(isOn, false);
				break;
			case 2004:
				setAutoSync(isOn);
				break;	
			case 2005:
				setBrightnessLevel(context, timer.state);
				break;
			case 2006:
				setRingerNormal(!isOn);
				break;
			case 2007:
				setMediaMute(isOn);
				break;
			case 2008:
				setVibrate(isOn);
				break;
			case 2009:
				setHapticFeedback(isOn ? 1 : 0);
				break;
			case 2010:
				setScreenRotate(isOn ? 1 : 0);
				break;
			case 2011:
				setAnimationLevel(timer.state);
				break;
			case 2012:
				setScreenTimeout(timer.state);
				break;
			case 2013:
				setCpuFreqToAverage();
				break;
			default:
				for (Object item : getPowerModes()) {
					PowerModeConfig mode = (PowerModeConfig) item;
					if(mode.modeId == timer.modeId) {
						changePowerMode(mode);
						break;
					}
				}
				break;	
		}
	}

	/**
	 * Writes khz as scaling_max_freq through su for cores 0 to cpuCoreCount - 1, building each
	 * path by replacing cpu0 with cpuN. With cpuCoreCount at its initial value of 1, only cpu0 is
	 * written.
	 */
	public void setCpuMaxFreq(int khz){
		LogUtil.debug(this, "setCpuMaxFreq-->" + khz);
		
		for(int i = 0; i < cpuCoreCount; i++) {
			String command = ("echo " + khz + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq\n").
					replaceAll("cpu0", "cpu" + i);
			RootShell.runSu(command);
		}
	}
	
}
