/*
 * On click for the network item, opens SettingsActivity and passes the resource id of the net-flow
 * preference XML, as a string, under key_tabid.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.pref.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {
    final CheckScanTask task;

    SettingsClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.task.activity, SettingsActivity.class);
        intent.putExtra("key_tabid", String.valueOf(R.xml.pref_net_flow_settings));
        this.task.activity.startActivity(intent);
    }
}
