/*
 * Handler through which a message with what 0 makes a PrefListFragment rebind its screen on the
 * handler's thread; every other code is ignored.
 */
package net.ixtano.himanager.ui.pref;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final PrefListFragment fragment;

    FragmentHandler(PrefListFragment prefListFragment) {
        this.fragment = prefListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 0 is handled; senders must use that value to trigger bindScreen.
        switch (msg.what) {
        case 0:
            fragment.bindScreen();
            break;
        default:
            break;
        }
    }

}
