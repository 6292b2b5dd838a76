/*
 * Stores whether CPU frequency is reduced at screen off, based on the delay item's checkbox, and
 * requires root to turn it on.
 */
package net.ixtano.himanager.ui.power;

import android.view.View;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.CommonUtils;

class LinkageCheckClickListener implements View.OnClickListener{

    final ActPowerLinkage linkage;

    LinkageCheckClickListener(ActPowerLinkage linkageCheck){
        linkage = linkageCheck;
    }

    @Override
    public void onClick(View v){
        RootShell shell = RootShell.getInstance(linkage.getApplicationContext());
        boolean isChecked = linkage.delayItem.getCheckBox().isChecked();
        // Checking the box without root shows the root dialog and unchecks the box without storing
        // anything. Otherwise the box's state is stored.
        if(isChecked && !shell.isRootAvailable()){
            CommonUtils.showRootDialog(linkage);
            linkage.delayItem.getCheckBox().setChecked(false);
        }
        else
        {
            linkage.powerLogic.setScreenOffReduceCpuFreq(isChecked);
        }
    }
}
