/*
 * Click handler for the lock icon that flips the "key_callerloc_fwin_locked" preference and
 * redraws the icon; FloatTouchListener reads that flag on each move, so dragging stops or resumes
 * at once.
 */
package net.ixtano.himanager.ui.communication;

import android.view.View;

class LockClickListener implements View.OnClickListener {
    final CallerLocView view;
    LockClickListener(CallerLocView paramCallerLocView) {
        view = paramCallerLocView;
    }

    @Override
    public void onClick(View paramView) {
        view.prefs.setBoolean("key_callerloc_fwin_locked", !view.prefs
                .getBoolean("key_callerloc_fwin_locked", false));
        view.updateLockIcon();
    }
}
