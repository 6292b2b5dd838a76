/*
 * When a history group's checkbox toggles, every BeanHistory entry in that group gets the same
 * checked flag.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.himanager.cleaner.BeanHistory;

class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HistoryGroupItem group;

    HistoryCheckListener(HistoryGroupItem group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (Object obj : group.items) {
            ((BeanHistory) obj).checked = isChecked;
        }
    }
}
