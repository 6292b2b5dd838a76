/*
 * Keeps an HMListPreference's entry view in step with its wheel, redrawing the view captured at
 * construction each time the wheel moves.
 */
package net.ixtano.himanager.ui.pref;

import android.view.View;

import net.ixtano.himanager.ui.common.OnWheelChangedListener;
import net.ixtano.himanager.ui.common.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
    
    final HMListPreference preference;

    WheelChangeListener(HMListPreference hmListPreference, View view)
    {
        this.preference = hmListPreference;
        this.view = view;
    }

    private final View view;

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {

        // j is used as the new entry index that updateEntryView displays in the stored view.
        preference.updateEntryView(view, j);
    }

}
