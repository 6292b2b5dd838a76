/*
 * Stores the index picked in the screen-off wheel as screenOffItem's value and shows its label;
 * which 2 stores 2 and shows screenOffLabels[2].
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class ScreenAnimChoiceListener implements DialogInterface.OnClickListener {
    final AddModeClickListener listener;

    ScreenAnimChoiceListener(AddModeClickListener addmodeclicklistener) {
        listener = addmodeclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.mode.screenOffItem.setEditTextValue(which);
        listener.mode.screenOffItem.setEditText(listener.mode.screenOffLabels[which]);
    }
}
