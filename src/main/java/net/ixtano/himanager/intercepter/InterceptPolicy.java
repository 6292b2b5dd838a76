/*
 * Chooses the intercept mode in effect from preferences and forwards contact, list-membership and
 * blocking checks to ContactManager and InterceptListManager. The time-window check reads its
 * begin and end times from preferences on every call, so settings changes apply without rebuilding
 * the object.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;

import net.ixtano.common.util.PreferenceHelper;

import java.util.Calendar;

public class InterceptPolicy {

    public Context context;

    public PreferenceHelper prefs;

    private ContactManager contactResolver;

    private InterceptListManager interceptList;

    public InterceptPolicy(Context context) {
        super();
        this.context = context;
        prefs = new PreferenceHelper(context);
        contactResolver = new ContactManager(context);
        interceptList = new InterceptListManager(context);
    }

    /**
     * 返回当前生效的拦截模式：启用时段切换且处于切换时段内时使用切换模式，否则使用默认拦截模式
     */
    public int getInterceptMode() {
        boolean isSwitched;
        int interceptModel;

        // 是否启动时段切换
        isSwitched = prefs.getBoolean("key_pref_intercept_setting_switch_model_state",
                false);
        // 切换时段是否有效
        if(isSwitched && isInSwitchWindow()) {
            // The switch mode defaults to 3 when unset. The default mode below defaults to 0.
            interceptModel = prefs.getInt("key_pref_intercept_setting_switch_model", 3);
        } else {
            interceptModel = prefs.getInt("key_pref_intercept_setting_intercept_model",
                    0);
        }
        return interceptModel;
    }

    public boolean isContact(String phoneNumber) {
        return contactResolver.containsContact(phoneNumber);
    }

    public boolean isWhitelisted(String phoneNumber) {
        return interceptList.isWhitelisted(phoneNumber);
    }

    public boolean isBlacklisted(String phoneNumber) {
        return interceptList.isBlacklisted(phoneNumber);
    }

    public boolean isBlockingSms(String phoneNumber) {
        return interceptList.isBlockingSms(phoneNumber);
    }

    public boolean isBlockingCalls(String phoneNumber) {
        return interceptList.isBlockingCalls(phoneNumber);
    }

    private boolean isInSwitchWindow() {
        String beginTimeStr = prefs.getString(
                "key_pref_intercept_setting_switch_time_begin", "23:00");
        String endTimeStr = prefs.getString("key_pref_intercept_setting_switch_time_end",
                "07:30");

        // Times are 'H:MM' strings split at the last colon. A value without a colon or with
        // non-numeric parts throws.
        int index = beginTimeStr.lastIndexOf(":");
        int beginHour = Integer.valueOf(beginTimeStr.substring(0, index));
        int beginMinute = Integer.valueOf(beginTimeStr.substring(index + 1, beginTimeStr.length()));

        index = endTimeStr.lastIndexOf(":");
        int endHour = Integer.valueOf(endTimeStr.substring(0, index));
        int endMinute = Integer.valueOf(endTimeStr.substring(index + 1, endTimeStr.length()));

        Calendar currentTime = Calendar.getInstance();
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentTime.get(Calendar.MINUTE);
        int currentMinuteSum = currentHour * 60 + currentMinute;
        // Example with the defaults 23:00 and 07:30: begin is 1380 and end is 450, so the window
        // crosses midnight. 02:00 (120) is inside and 12:00 (720) is outside.
        int beginMinuteSum = beginHour * 60 + beginMinute;
        int endMinuteSum = endHour * 60 + endMinute;
        // Bounds are inclusive minutes since midnight. If begin equals end, the window is that
        // single minute.
        if(beginMinuteSum <= endMinuteSum) {
            return (currentMinuteSum >= beginMinuteSum && currentMinuteSum <= endMinuteSum);
        } else {
            // 跨越午夜的时段
            return (currentMinuteSum >= beginMinuteSum
                    && currentMinuteSum <= 1440 || (currentMinuteSum >= 0 && currentMinuteSum <= endMinuteSum));
        }
    }

}
