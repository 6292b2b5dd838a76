package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

/**
 * Cancel in the media-scan warning: sets the toggle back from the target state that
 * MediaScanConfirmTask applied before it asked.
 */
class MediaScanCancelListener implements DialogInterface.OnClickListener{

    final MediaScanConfirmTask task;
    private final boolean enable;
    
    MediaScanCancelListener(MediaScanConfirmTask task,boolean setEnable){
        this.task = task;
        enable = setEnable;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
        
        task.listener.linkage.mediaScanItem.getToggleButton().setChecked(!enable);
    }
}
