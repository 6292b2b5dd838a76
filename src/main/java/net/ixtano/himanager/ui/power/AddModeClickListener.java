/*
 * Handles clicks on the add/edit power-mode screen: the sleep-delay and screen-off wheel pickers,
 * and the confirm button. The branch is chosen from the view given to the constructor, not the
 * clicked view, so each instance serves one widget. Confirm checks the name and rejects one
 * already used by another mode. It also requires at least one checked setting. It then builds a
 * row from the screen's items, updates or inserts it through PowerDbProvider, and returns
 * RESULT_OK.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.provider.PowerDbProvider;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class AddModeClickListener implements View.OnClickListener {

    final ActPowerAddMode mode;
    LogicPowerMode logic;
    DialogHelper dialog;
    View view;

    /**
     * This constructor leaves logic null, so it suits only the confirm button; the two wheel
     * dialogs read their current level from logic.
     */
    public AddModeClickListener(ActPowerAddMode actPowerAddMode, View v) {
        this(actPowerAddMode, v, null);
    }
    
    public AddModeClickListener(ActPowerAddMode actPowerAddMode, View v, LogicPowerMode logic) {
        mode = actPowerAddMode;
        view = v;
        this.logic = logic;
        dialog = new DialogHelper(actPowerAddMode);
    }

    @Override
    public void onClick(View v) {
        switch(view.getId()){
            case R.id.widget_item_power_mode_sleep_delay:
                // The picked index comes back through ScreenTimeoutChoiceListener, which stores it
                // in sleepDelayItem and shows the matching label.
                dialog.showWheelDialog(mode.sleepDelayItem.getTitle(), mode.getString(R.string.power_mode_time_desc),
                        mode.sleepDelayLabels, mode.brightnessLabels, 5, mode.getString(android.R.string.ok), 
                        new ScreenTimeoutChoiceListener(this),
                        mode.getString(android.R.string.cancel), null, logic.getScreenTimeoutLevel(), false);
                break;
            case R.id.widget_item_power_mode_screen_off:
                dialog.showWheelDialog(mode.screenOffItem.getTitle(), mode.getString(R.string.power_mode_time_desc),
                        mode.screenOffLabels, mode.valueCodes, 5, mode.getString(android.R.string.ok), 
                        new ScreenAnimChoiceListener(this),
                        mode.getString(android.R.string.cancel), null, logic.getAnimationLevel(), false);
                break;
            case R.id.add_mode_confirm:
                String modeName = mode.nameEdit.getText().toString();

                // An empty name moves focus back to the name field and stops without saving.
                if (TextUtils.isEmpty(modeName)) {
                    mode.nameEdit.requestFocus();
                    ToastUtils.showShortToast(mode, mode.getString(R.string.mode_no_name));
                    return;
                }
                // The query skips the row being edited and compares names case-insensitively.
                // Editing mode 3 "Night" and keeping "night" passes because row 3 is excluded, but
                // another row named "NIGHT" blocks the save.
                Cursor cursor = mode.getContentResolver().query(PowerDbProvider.modesUri, null, "_id!=?", new String[] {
                        String.valueOf(mode.modeId)
                }, null);
                if (cursor != null) {
                    boolean nameExist = false;
                    while (cursor.moveToNext()) {
                        PowerModeConfig config = new PowerModeConfig(mode.getApplicationContext(), cursor);
                        LogUtil.debug(this, "  mModeID"+mode.modeId+"ID:"+config.modeId+"modeName"+config.modeName);
                        if (config.modeName.equalsIgnoreCase(modeName)) {
                            nameExist = true;
                            break;
                        } 
                    }
                    // The cursor is closed before any toast or return, whether or not a match was
                    // found.
                    cursor.close();
                    if(nameExist){
                        ToastUtils.showShortToast(mode, mode.getString(R.string.mode_name_exist));
                        return;
                    }
                }
                
                // Saving needs at least one checked item; if all thirteen are off, a no_change
                // toast shows and nothing is written.
                boolean hasChange = mode.wifiItem.isToggleChecked()
                        || mode.gpsItem.isToggleChecked()
                        || mode.bluetoothItem.isToggleChecked()
                        || mode.mainSwitchItem.isToggleChecked()
                        ||mode.syncItem.isToggleChecked()
                        || mode.brightnessItem.isToggleChecked()
                        || mode.sleepDelayItem.isToggleChecked() || mode.vibrateItem.isToggleChecked()
                        || mode.screenOffItem.isToggleChecked()
                        || mode.ringerItem.isToggleChecked() || mode.hapticItem.isToggleChecked()
                        || mode.autoRotateItem.isToggleChecked() || mode.soundItem.isToggleChecked();
                if (!hasChange) {
                    ToastUtils.showShortToast(mode, mode.getString(R.string.no_change));
                    return;
                }
                
                // brightness stays -9999 when its item is unchecked. A checked item with progress
                // 0 stores -1, and any other progress is stored as is, so 40 gives 40.
                int brightness = -9999;
                if (mode.brightnessItem.isToggleChecked()) {
                    if (mode.brightnessItem.getSeekBarProgress() == 0) {
                        brightness = -1;
                    } else {
                        brightness = mode.brightnessItem.getSeekBarProgress();
                    }
                }

                ContentValues values = new ContentValues();
                values.put("mode_name", modeName);
                values.put("wifi", mode.wifiItem.getToggleValue());
                values.put("data", mode.gpsItem.getToggleValue());
                values.put("bluetooth", mode.bluetoothItem.getToggleValue());
                values.put("airplane_mode", mode.mainSwitchItem.getToggleValue());
                values.put("sync", mode.syncItem.getToggleValue());
                values.put("ringtone_mute", mode.ringerItem.getToggleValue());
                values.put("media_mute", mode.soundItem.getToggleValue());
                values.put("brightness", brightness);
                values.put("vibrate", mode.hapticItem.getToggleValue());
                values.put("feedback", mode.autoRotateItem.getToggleValue());
                values.put("screen_rotate", mode.vibrateItem.getToggleValue());
                values.put("screen_anim", mode.screenOffItem.getEditTextValue());
                values.put("screen_timeout", mode.sleepDelayItem.getEditTextValue());
                // -1 when the screen was opened without an existing powerMode.
                values.put("id_default", mode.powerMode != null ? mode.powerMode.defaultModeId : -1);

                try {
                    // hasPreset chooses an update of the row at modeId over inserting a new row.
                    // The done toast appears only when a row changed or a URI came back.
                    if (mode.hasPreset) {
                        int result = mode.getContentResolver().update(
                                ContentUris.withAppendedId( PowerDbProvider.modesUri, mode.modeId), values, null, null); 
                        
                        if (result > 0) {
                            ToastUtils.showShortToast(mode, mode.getString(R.string.done));
                        }
                    } else {
                        Uri rslt = mode.getContentResolver().insert(PowerDbProvider.modesUri, values); 
                        
                        if (rslt != null) {
                            ToastUtils.showShortToast(mode, mode.getString(R.string.done));
                        }
                    }
                    // Reached after either path even if nothing was written, so the caller
                    // reloads. An exception skips setResult and finish, and the screen stays open.
                    mode.setResult(Activity.RESULT_OK);
                    mode.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
