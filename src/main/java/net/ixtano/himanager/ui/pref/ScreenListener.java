/*
 * Callback through which a tab passes its loaded PreferenceScreen and tab id to the host activity.
 */
package net.ixtano.himanager.ui.pref;

import android.preference.PreferenceScreen;

public interface ScreenListener {
    public void onScreenChanged(PreferenceScreen preferenceScreen, int tabId);
}
