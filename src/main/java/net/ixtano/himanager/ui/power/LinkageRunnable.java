/*
 * Enables or disables the media scanner component through the root shell.
 */
package net.ixtano.himanager.ui.power;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class LinkageRunnable implements Runnable{
    final ActPowerLinkage linkage;
    private final boolean enable;
    
    LinkageRunnable(ActPowerLinkage act, boolean setEnable){
        linkage = act;
        enable = setEnable;
    }
    
    @Override
    public void run(){
        RootShell shell = RootShell.getInstance(linkage.getApplicationContext());
        // The toast shows only for a disable request whose returned state still reports enabled.
        if(shell.setPackageState(enable, ActPowerLinkage.mediaScannerComponent).enabled && !enable){
            ToastUtils.showShortToast(linkage.getApplicationContext(), R.string.tip_media_scan_fail_error);
        }
    }
}
