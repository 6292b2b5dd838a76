/*
 * Makes the add-timer mode toggles act as a single choice. The clicked toggle is selected, and
 * every other toggle is unchecked, reset to image level 0 and deselected.
 */
package net.ixtano.himanager.ui.power;

import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class TimerToggleClickListener implements View.OnClickListener {
    final ActPowerAddTimer timer;

    TimerToggleClickListener(ActPowerAddTimer act) {
        timer = act;
    }

    @Override
    public void onClick(View v) {
        for(WidgetMutiStateToggle toggle : timer.getModeToggles()){
            if(toggle.getId() != v.getId()){
                toggle.setChecked(false);
                toggle.updateImageLevel(0);
                toggle.setSelected(false);
            }else{
                toggle.setSelected(true);
                switch(toggle.getId()){
                    case R.id.timer_ringtile_mute:
                    case R.id.timer_sound_mute:
                    case R.id.timer_haptic:
                        // These three toggles advance one level per click. The prefix increment
                        // writes the new level back to currentLevel before applying it, so level 1
                        // becomes 2.
                        toggle.updateImageLevel(++toggle.currentLevel);
                        break;
                }
            }
        }
    }
}
