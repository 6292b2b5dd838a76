/*
 * Opens the whitelist management screen FmWListMgt from the smart-clean fragment when its view is
 * clicked.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.view.View;

class SmarterWhiteListClickListener implements View.OnClickListener {
    final FmSmarter smarter;
    SmarterWhiteListClickListener(FmSmarter smarter) {
        this.smarter = smarter;
    }
    @Override
    public void onClick(View v) {
    	smarter.startActivity(new Intent(smarter.getActivity(), FmWListMgt.class));
    }
}
