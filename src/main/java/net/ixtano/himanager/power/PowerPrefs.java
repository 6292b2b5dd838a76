/*
 * Named getters and setters over PreferenceHelper that store the power-saving switches, their
 * delays, and state saved before a change so it can be put back later. Each pair reads and writes
 * the same key string, and each getter supplies its own default for a key that was never written.
 * The face-down listener writes the mute and ringer entries just before muting and reads them back
 * when the phone turns face up.
 */
package net.ixtano.himanager.power;

import android.content.Context;
import android.media.AudioManager;

import net.ixtano.common.util.PreferenceHelper;

/**
 * The key strings are the stored identity of each value, so renaming one makes values already
 * saved under the old key unreachable and the getter then returns its default.
 */
public class PowerPrefs extends PreferenceHelper {

    public PowerPrefs(Context ctx) {
        super(ctx);
    }

    public void setWifiAutoOffEnabled(boolean b){
        setBoolean("pref_enable_wifi_auto_off", b);
    }

    public boolean isWifiAutoOffEnabled(){
        return getBoolean("pref_enable_wifi_auto_off", false);

    }

    public void setWifiAutoOffDelay(long v){
        setLong("pref_wifi_auto_off_delay", v);
    }

    /**
     * The auto-off default of 300000 is five times the 60000 default shared by the two screen-off
     * delays below.
     */
    public long getWifiAutoOffDelay(){
        return getLong("pref_wifi_auto_off_delay",
                300000L);
    }

    public void setSmartWifiOffEnabled(boolean b){
        setBoolean("pref_enable_smart_when_screen_off_wifi_off", b);
    }

    public boolean isSmartWifiOffEnabled(){
        return getBoolean("pref_enable_smart_when_screen_off_wifi_off", false);
    }

    public void setSmartWifiOffDelay(long v){
        setLong("pref_smart_when_screen_off_wifi_off_delay", v);
    }

    public long getSmartWifiOffDelay(){
        return getLong("pref_smart_when_screen_off_wifi_off_delay",
                60000L);
    }

    /**
     * This is a separate key from the enable flag above, so switching the feature off does not
     * overwrite a saved state.
     */
    public boolean isWifiStateBeforeScreenOff(){
        return getBoolean("pref_smart_wifi_state_before_screen_off", false);
    }

    public void setWifiStateBeforeScreenOff(boolean b){
        setBoolean("pref_smart_wifi_state_before_screen_off", b);
    }

    public void setSmartDataOffEnabled(boolean b){
        setBoolean("pref_enable_smart_when_screen_off_data_off", b);
    }

    public boolean isSmartDataOffEnabled(){
        return getBoolean("pref_enable_smart_when_screen_off_data_off", false);
    }

    public void setSmartDataOffDelay(long v){
        setLong("pref_smart_when_screen_off_data_off_delay", v);
    }

    public long getSmartDataOffDelay(){
        return getLong("pref_smart_when_screen_off_data_off_delay",
                60000L);
    }

    public boolean isDataStateBeforeScreenOff(){
        return getBoolean("pref_smart_data_state_before_screen_off", false);
    }

    public void setDataStateBeforeScreenOff(boolean b){
        setBoolean("pref_smart_data_state_before_screen_off", b);
    }

    public void setScreenOffReduceCpuFreq(boolean b){
        setBoolean("pref_screen_off_reduce_cpu_freq", b);
    }

    public boolean isScreenOffReduceCpuFreq() {
        return getBoolean("pref_screen_off_reduce_cpu_freq", false);
    }

    public void setScreenCpuReduceDelay(long l){
        setLong("pref_screen_cpu_reduce_delay", l);
    }

    public long getScreenCpuReduceDelay(){
        return getLong("pref_screen_cpu_reduce_delay",
                20000L);
    }

    public void setScreenFaceDownMute(boolean b){
        setBoolean("pref_screen_face_down_mute", b);
    }

    public boolean isScreenFaceDownMute(){
        return getBoolean("pref_screen_face_down_mute", false);
    }

    /**
     * Unlike the void setters above, this one and the later setters pass on the boolean from the
     * helper's setter, so a caller can check the write.
     */
    public boolean setLastMediaMuteState(boolean b){
        return setBoolean("pref_last_media_mute_state", b);
    }

    public boolean isLastMediaMuted(){
        return getBoolean("pref_last_media_mute_state", false);
    }

    public boolean setLastRingMode(int state){
        return setInt("pref_last_ring_mode_state", state);
    }

    /**
     * Defaults to the normal ringer mode, so restoring with nothing saved leaves the ringer
     * audible.
     */
    public int getLastRingMode(){
        return getInt("pref_last_ring_mode_state", AudioManager.RINGER_MODE_NORMAL);
    }

    public boolean setMusicStreamVolume(int volume){
        return setInt("pref_music_stream_volume", volume);
    }

    /**
     * The caller supplies the fallback that is returned when no volume was saved; the argument
     * itself is not stored.
     */
    public int getMusicStreamVolume(int volume){
        return getInt("pref_music_stream_volume", volume);
    }

    public boolean setBatteryLevel(int batteryLevel){
        return setInt("pref_battery_level", batteryLevel);
    }

    public int getBatteryLevel(){
        return getInt("pref_battery_level", 0);
    }

    /**
     * This class only reads this key and has no setter for it.
     */
    public boolean isBatteryState(){
        return getBoolean("key_pref_battery_state", false);
    }

    /**
     * 1003 is returned until setPowerMode stores a mode.
     */
    public int getPowerMode(){
        return getInt("key_power_curr_mode", 1003);
    }

    public boolean setPowerMode(int powerMode){
        return setInt("key_power_curr_mode", powerMode);
    }

    /** Set by the "don't show again" box of the screen-off data warning. */
    public boolean isDataTipHidden(){
        return getBoolean("pref_tips_screen_off_data_off_settting", false);
    }

    /**
     * Reads its own key, separate from the data tip flag, and returns false until that key is
     * written.
     */
    public boolean isWifiTipHidden(){
        return getBoolean("pref_tips_screen_off_wifi_off_settting", false);
    }

}
