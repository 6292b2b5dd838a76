/*
 * Turns the high-RAM auto-clean preference on or off with each click. It then starts or stops an
 * AutoCleanHelper to match the new value. The helper is stored on FmSmarter, so later clicks reuse
 * the same instance.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

import net.ixtano.himanager.autoclean.AutoCleanHelper;

class SmarterRamHighClickListener implements View.OnClickListener {
    final FmSmarter smarter;

    SmarterRamHighClickListener(FmSmarter smarter) {
        this.smarter = smarter;
    }

    @Override
    public void onClick(View v) {
        smarter.prefs.setBoolean("key_pref_clean_ram_high_state", !smarter.prefs.getBoolean("key_pref_clean_ram_high_state",
                false));
        // Reads back the value that was just written, so the branch follows the new state. Going
        // from off to on calls start, and going from on to off calls stop.
        if (smarter.prefs.getBoolean("key_pref_clean_ram_high_state", false)) {
            if (smarter.autoCleanHelper == null) {
                smarter.autoCleanHelper = new AutoCleanHelper(smarter
                        .getActivity().getApplicationContext());
            }
            smarter.autoCleanHelper.start();
        } else {
            // Both branches create the helper lazily from the application context, so stop is
            // still called even when no helper existed before.
            if (smarter.autoCleanHelper == null) {
                smarter.autoCleanHelper = new AutoCleanHelper(smarter
                        .getActivity().getApplicationContext());
            }
            smarter.autoCleanHelper.stop();
        }
    }
}
