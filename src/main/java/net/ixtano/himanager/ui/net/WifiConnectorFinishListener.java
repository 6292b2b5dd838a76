/*
 * Click handler that closes the WifiConnector activity by calling its finish().
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class WifiConnectorFinishListener implements View.OnClickListener {

    final WifiConnector connector;

    WifiConnectorFinishListener(WifiConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onClick(View v) {
        this.connector.finish();
    }

}
