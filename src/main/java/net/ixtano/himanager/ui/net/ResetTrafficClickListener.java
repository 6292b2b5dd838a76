/*
 * Click handler that starts a root check on NetConnect with a ResetTrafficCallback. Unlike the
 * sibling click listeners, it passes 17 rather than 14 to RootCheckHelper.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.common.ContextActionListener;
import net.ixtano.himanager.common.RootCheckHelper;

class ResetTrafficClickListener implements View.OnClickListener {

    final NetConnect owner;

    ResetTrafficClickListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContextActionListener l = new ResetTrafficCallback(this);
        RootCheckHelper rch = new RootCheckHelper(this.owner, 17, false);
        rch.checkRoot(l);
    }

}
