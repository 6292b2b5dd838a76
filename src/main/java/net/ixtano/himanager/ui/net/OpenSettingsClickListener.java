/*
 * Opens the settings screen on the network settings page when clicked.
 */
package net.ixtano.himanager.ui.net;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.pref.SettingsActivity;

class OpenSettingsClickListener implements View.OnClickListener {
    final NetMain main;

    OpenSettingsClickListener(NetMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(main.getApplicationContext(), SettingsActivity.class);
        // The page is chosen by the resource id of the network settings XML, sent as a string
        // under "key_tabid".
        intent.putExtra("key_tabid", String.valueOf(R.xml.net_settings));
        main.startActivity(intent);
    }
}
