/*
 * Runs after the root check for the media-scan toggle. It sets the toggle to the requested state,
 * then asks for confirmation when that state is checked, or posts the refresh directly otherwise.
 */
package net.ixtano.himanager.ui.power;

import android.app.Activity;
import android.widget.ToggleButton;

import net.ixtano.common.root.RootChecker;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class MediaScanConfirmTask extends RootChecker{

    final LinkageToggleClickListener listener;
    private final ToggleButton button;
    private final boolean enable;
    
    MediaScanConfirmTask(LinkageToggleClickListener toggleClick, Activity activity
            , boolean setEnable, ToggleButton toggle){
        super(activity);
        listener = toggleClick;
        enable = setEnable;
        button = toggle;
    }
    
    @Override
    public void onRootChecked(boolean result, int whatTodo){
        
        // Neither the root result nor whatTodo is read, so the same steps follow either way.
        DialogHelper dialog = new DialogHelper(listener.linkage);
        listener.linkage.mediaScanItem.getToggleButton().setChecked(enable);
        // The toggle was just set to enable, so this branch runs exactly when enable is true.
        if(button.isChecked()){
            dialog.showCheckDialog(listener.linkage.getString(R.string.caution),
                    listener.linkage.getString(R.string.power_tip_media_scan), "",
                    null, listener.linkage.getString(R.string.not_tip_again), "pref_notshow_media_scan_tips", false, true, 
                    listener.linkage.getString(android.R.string.ok), new MediaScanConfirmListener(this,button), 
                    listener.linkage.getString(android.R.string.cancel), new MediaScanCancelListener(this, enable));
        }else{
            // The toggle is unchecked here, so postRefresh receives true.
            listener.linkage.postRefresh(!button.isChecked());
        }
    }
}
