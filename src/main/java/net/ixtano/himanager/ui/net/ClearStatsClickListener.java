/*
 * Click handler that starts a root check on NetConnect with a ClearStatsCallback, so the
 * confirmation dialog can only be reached from the check's grant path.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.common.ContextActionListener;
import net.ixtano.himanager.common.RootCheckHelper;

class ClearStatsClickListener implements View.OnClickListener {

    final NetConnect owner;

    ClearStatsClickListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContextActionListener l = new ClearStatsCallback(this);
        RootCheckHelper rch = new RootCheckHelper(this.owner, 14, false);
        rch.checkRoot(l);
    }

}
