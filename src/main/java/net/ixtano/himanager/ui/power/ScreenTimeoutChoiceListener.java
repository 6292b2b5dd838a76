/*
 * Stores the index picked in the sleep-delay wheel as sleepDelayItem's value and shows its label;
 * which 3 stores 3 and shows sleepDelayLabels[3].
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class ScreenTimeoutChoiceListener implements DialogInterface.OnClickListener {
    final AddModeClickListener listener;

    ScreenTimeoutChoiceListener(AddModeClickListener addmodeclicklistener) {
        listener = addmodeclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.mode.sleepDelayItem.setEditTextValue(which);
        listener.mode.sleepDelayItem.setEditText(listener.mode.sleepDelayLabels[which]);
    }
}
