/*
 * Click handler for the close icon that calls hide, removing the window while the CallerLocView
 * instance stays for the next number.
 */
package net.ixtano.himanager.ui.communication;

import android.view.View;

/**
 * Closes the caller location window.
 */
class CloseClickListener implements View.OnClickListener {
    final CallerLocView view;
    CloseClickListener(CallerLocView paramCallerLocView) {
        view = paramCallerLocView;
    }

    @Override
    public void onClick(View paramView) {
        view.hide();
    }
}
