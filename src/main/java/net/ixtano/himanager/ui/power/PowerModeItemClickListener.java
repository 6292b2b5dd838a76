/*
 * Handles a tap on a power-mode grid button. The add button opens the add-mode screen. Any other
 * mode opens a dialog with its description: OK goes to DeleteConfirmListener, the extra button to
 * EditModeClickListener, and dismissal refreshes every button.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class PowerModeItemClickListener implements View.OnClickListener {
    final ActPowerMode mode;
    PowerModeConfig item;
    DialogHelper dialog;

    public PowerModeItemClickListener(ActPowerMode act, Activity activity,
            PowerModeConfig config) {
        mode = act;
        item = config;
        dialog = new DialogHelper(activity);
    }

    @Override
    public void onClick(View arg0) {
        // id 2000 marks the "add mode" button
        if (item.modeId != 2000) {
            // No dialog is shown while the activity is finishing.
            if (!mode.isFinishing()) {
                View.OnClickListener editListener = new EditModeClickListener(
                        this);

                dialog.showConfirmDialog(
                        mode.getString(R.string.mode_delete_desc),
                        item.description,
                        new DeleteConfirmListener(this),
                        mode.getString(android.R.string.ok), true, editListener)
                        .setOnDismissListener(new DialogDismissListener(this));
            }
        } else {
            // Request code 2000; ActPowerMode reloads on RESULT_OK.
            mode.startActivityForResult(new Intent(mode,
                    ActPowerAddMode.class), 2000);
        }
    }
}
