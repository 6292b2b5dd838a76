/*
 * OK in the media-scan warning posts a refresh with the inverse of the toggle's checked state,
 * which MediaScanConfirmTask already set to the requested value.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;
import android.widget.ToggleButton;

class MediaScanConfirmListener implements DialogInterface.OnClickListener{

    private final ToggleButton button;
    final MediaScanConfirmTask task;
    
    MediaScanConfirmListener(MediaScanConfirmTask task, ToggleButton toggle) {
        this.task = task;
        button = toggle;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
        
        task.listener.linkage.postRefresh(!button.isChecked());
    }
}
