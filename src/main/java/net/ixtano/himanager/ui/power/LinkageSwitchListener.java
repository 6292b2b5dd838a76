/*
 * Handles the switches on the power-linkage screen, picking the setting from the id of the item
 * this listener was built for. The screen-off data and Wi-Fi switches first show a warning unless
 * its tip is hidden, and that dialog's confirm and cancel listeners store the setting. The other
 * two switches store their state at once and start or stop related checks.
 */
package net.ixtano.himanager.ui.power;

import android.widget.CompoundButton;

import net.ixtano.himanager.R;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;

class LinkageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ActPowerLinkage linkage;

    WidgetSettingItemCheckEdit item;
    
    public LinkageSwitchListener(ActPowerLinkage powerLinkage, WidgetSettingItemCheckEdit widget) 
    {
        linkage = powerLinkage;
        item = widget;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    {
        switch(item.getId())
        {
            case R.id.widget_item_power_linkage_data: 
                
                // While the tip is shown, nothing is stored here. ScreenOffDataConfirmListener
                // stores true, and ScreenOffDataCancelListener unchecks the switch and stores
                // false. The dialog appears when the switch is turned off as well as on.
                boolean notTipsData = !linkage.powerLogic.isDataTipHidden();
                if(notTipsData)
                {
                    linkage.dialogHelper.showCheckDialogWithExtra(null, linkage
                            .getString(R.string.tip_linkage_screen_off_data), 
                            "", null, linkage.getString(R.string.not_tip_again), 
                            "pref_tips_screen_off_data_off_settting", 
                            false, true, linkage.getString(android.R.string.ok), 
                            new ScreenOffDataConfirmListener(this),
                            linkage.getString(android.R.string.cancel), 
                            new ScreenOffDataCancelListener(this,buttonView),
                            null,
                            null);
                }else
                {
                    // With the tip hidden, the new state is stored directly.
                    linkage.powerLogic.setSmartDataOffEnabled(isChecked);
                }
                
                break;
                
            case R.id.widget_item_power_linkage_wifi: 
                
                // Same flow as the data switch, using the Wi-Fi confirm and cancel listeners and
                // their own hide-tip preference key.
                boolean notTipsWifi = !linkage.powerLogic.isWifiTipHidden();
                if(notTipsWifi)
                {
                    linkage.dialogHelper.showCheckDialogWithExtra(null, linkage
                            .getString(R.string.tip_linkage_screen_off_wifi), 
                            "", null, linkage.getString(R.string.not_tip_again), 
                            "pref_tips_screen_off_wifi_off_settting", 
                            false, true, linkage.getString(android.R.string.ok), 
                            new ScreenOffWifiConfirmListener(this),
                            linkage.getString(android.R.string.cancel), 
                            new ScreenOffWifiCancelListener(this,buttonView),
                            null,
                            null);
                }else
                {
                    linkage.powerLogic.setSmartWifiOffEnabled(isChecked);
                }
               
                break;
            case R.id.widget_item_power_linkage_minute: 
                
                linkage.powerLogic.setWifiAutoOffEnabled(isChecked);
                if(isChecked)
                {
                    // Turning auto-off on also runs checkWifiDisconnected at once.
                    LogicPowerMode.checkWifiDisconnected(linkage.getApplicationContext());
                }
                
                break;
            case R.id.widget_item_power_linkage_last: 
                
                linkage.powerLogic.setScreenFaceDownMute(isChecked);
                // A new LogicPowerMode on the application context registers or unregisters the
                // face-down listener to match the stored setting.
                LogicPowerMode logic = new LogicPowerMode(linkage.getApplicationContext());
                if(isChecked)
                {
                    logic.registerFaceDownListener(linkage.getApplicationContext());
                }else
                {
                    logic.unregisterFaceDownListener(linkage.getApplicationContext());
                }
                break;
        }
    }
}
