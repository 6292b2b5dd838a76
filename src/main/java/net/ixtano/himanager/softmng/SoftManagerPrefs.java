/*
 * Typed boolean accessors over PreferenceHelper for the software manager's flags, each bound to
 * one fixed key. Every getter defaults to false when its key is unset, except isRestoreDelTrash,
 * which defaults to true. Within this class only first_run_cloud and key_mode_switcher have
 * setters, and those setters return whatever setBoolean reports. The other keys are only read
 * here.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import net.ixtano.common.util.PreferenceHelper;

public class SoftManagerPrefs extends PreferenceHelper {

	public SoftManagerPrefs(Context context) {
		super(context);
	}

	public boolean isFirstRunCloud(){
		return getBoolean("first_run_cloud", false);
	}
	
	public boolean setFirstRunCloud(boolean first){
		return setBoolean("first_run_cloud", first);
	}
	
	/**
	 * 是否隐藏云查询提示.
	 * @return
	 */
	public boolean isCloudSuggestTipsHidden(){
		return getBoolean("key_notshow_cloud_suggest_tips", false);
	}
	
	public boolean isPlayerModeSuggestTipsHidden(){
		return getBoolean("key_notshow_playermode_suggest_tips", false);
	}
	
	/**
	 * 设置模式开关.
	 * @param newState
	 * @return
	 */
	public boolean setModeSwitcher(boolean newState){
		return setBoolean("key_mode_switcher", newState);
	}
	
	/**
	 * Reads the key that setModeSwitcher writes, so it returns false until a value has been
	 * stored.
	 */
	public boolean isModeSwitcher(){
		return getBoolean("key_mode_switcher", false);
	}
	
	public boolean isRestoreDelTrash(){
		return getBoolean("key_restore_del_trash", true);
	}
	
	
	public boolean isFirstInstallRegularAppSuccess(){
		return getBoolean("first_install_regular_app_success", false);
	}
	
	public boolean isFirstInstallSystemAppSuccess(){
		return getBoolean("first_install_system_app_success", false);
	}
	
	public boolean isSetAppStateTipsHidden(){
		return getBoolean("key_notshow_set_appstate_tips", false);
	}
	
	public boolean isMove2SdWarningHidden(){
		return getBoolean("key_notshow_move2sd_warning", false);
	}
}
