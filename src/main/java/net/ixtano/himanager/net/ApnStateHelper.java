/*
 * Keeps a snapshot of the mobile-data switch and the selected APN id in FlowSettings, so that
 * while the matching lock is on, changes made elsewhere can be undone. DataSwitcher writes the
 * switch value on each toggle. ApnRotator clears and re-saves both values around each rotation.
 * restoreState compares the snapshot with the live state and puts it back. Values are stored as
 * strings: the switch as "true" or "false", the APN as its decimal id, and null means nothing is
 * saved.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ApnStateHelper {

    public static void restoreState(Context context) {
        FlowSettings settings = new FlowSettings(context);
        DataSwitcher switcher = new DataSwitcher(context);
        String switchLastState = settings.getDataSwitcherLastState();
        // The switch is restored only when the lock is on and the saved text differs from the live
        // value, so an unchanged state shows no toast. On non-MTK platforms setDataEnabled writes
        // the value back through storeSwitchState.
        if (settings.isDataSwitcherLocked() && switchLastState != null
                && !switchLastState.trim().equals(String.valueOf(switcher.isDataEnabled()))) {
            // 回复数据连接开关设置
            boolean lastState = Boolean.parseBoolean(switchLastState.trim());
            switcher.setDataEnabled(lastState);
            ToastUtils.showShortToast(context, context.getString(R.string.dialog_data_switch_locked_enabled));
        }
        ApnRotator rotator = new ApnRotator(context);
        ApnInfo currentApn = rotator.getCurrentApn();
        String rotatorLastState = settings.getDataRotatorLastState();
        ApnStore apnStore = new ApnStore(context);
        // The APN is reapplied only when all of these hold: the lock is on, the saved value is all
        // digits, it names an APN other than the current one, and ApnStore still finds that id.
        // For example, saved "12" with current id 9 selects APN 12.
        if (settings.isDataRotatorLocked() && rotatorLastState != null && currentApn != null && TextUtils.isDigitsOnly(rotatorLastState)
                && Integer.parseInt(rotatorLastState) != currentApn.id.intValue() && apnStore.getApnById(Integer.parseInt(rotatorLastState)) != null) {
            // 回复数据连接设置
            LogUtil.debug("ApnHelper", "rotatorLastState:" + rotatorLastState + ",current:" + currentApn.id);
            int apnId = Integer.parseInt(rotatorLastState);
            apnStore.setPreferredApn(apnId);
            ToastUtils.showShortToast(context, context.getString(R.string.dialog_data_rotator_locked_enabled));
        } else if (settings.isDataRotatorLocked() && rotatorLastState != null && TextUtils.isDigitsOnly(rotatorLastState)
                && apnStore.getApnById(Integer.parseInt(rotatorLastState)) == null) {
            DialogHelper dialogHelper = new DialogHelper(context);
            dialogHelper.startDialogActivity(null, context.getString(R.string.dialog_data_rotator_locked_enabled_fail), 0, null,
                    context.getString(R.string.dialog_data_rotator_locked_enabled_tips), "pref_tips_apn_lock_reset", true,
                    context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        }
    }

    public static void storeSwitchState(Context context, boolean isEnabled) {
        FlowSettings settings = new FlowSettings(context);
        settings.setDataSwitcherLastState(String.valueOf(isEnabled));
    }

    /**
     * Each value is written only when its slot is empty, so an earlier snapshot survives later
     * calls. Callers that want the live state saved must call clearStoredState first, as rotateApn
     * does.
     */
    public static void saveStateIfAbsent(Context context) {
        FlowSettings settings = new FlowSettings(context);
        if (settings.getDataSwitcherLastState() == null) {
            DataSwitcher switcher = new DataSwitcher(context);
            String switcherStatus = String.valueOf(switcher.isDataEnabled());
            LogUtil.debug("ScreenReceiver", "storing...SwitchStatus:" + switcherStatus);
            settings.setDataSwitcherLastState(switcherStatus);
        }
        if (settings.getDataRotatorLastState() == null) {
            ApnRotator rotator = new ApnRotator(context);
            ApnInfo info = rotator.getCurrentApn();
            // With no current APN the slot stays null, so the next call tries again.
            settings.setDataRotatorLastState((info == null) ? null : String.valueOf(info.id));
        }
    }

    public static void clearStoredState(Context context) {
        FlowSettings settings = new FlowSettings(context);
        settings.setDataSwitcherLastState(null);
        settings.setDataRotatorLastState(null);
    }

}
