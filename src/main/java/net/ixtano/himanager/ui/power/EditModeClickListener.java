/*
 * Opens the add-mode screen for the clicked mode, passing its config as "extra_power_mode" with
 * request code 2001; ActPowerMode reloads the grid when it returns OK.
 */
package net.ixtano.himanager.ui.power;

import android.content.Intent;
import android.view.View;

class EditModeClickListener implements View.OnClickListener {
    final PowerModeItemClickListener listener;

    EditModeClickListener(PowerModeItemClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listener.mode, ActPowerAddMode.class);
        intent.putExtra("extra_power_mode",
                listener.item);
        listener.mode.startActivityForResult(intent, 2001);
    }
}
