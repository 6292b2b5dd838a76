/*
 * Reloads the power-mode grid through ActPowerMode.loadModes when a button reports changed data.
 */
package net.ixtano.himanager.ui.power;

import net.ixtano.himanager.ui.common.OnDataChangedListener;

class PowerModeRefreshCallback implements OnDataChangedListener{

    final ActPowerMode mode;
    
    PowerModeRefreshCallback(ActPowerMode act){
        mode = act;
    }
    
    @Override
    public void onDataChanged() {
        mode.loadModes();
    }
}
