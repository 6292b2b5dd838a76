/*
 * Reloads the SMS list whenever the observed content changes, by calling the fragment's startLoad.
 * The call arrives through the handler given to the constructor.
 */
package net.ixtano.himanager.ui.cleaner;

import android.database.ContentObserver;
import android.os.Handler;

class SmsContentObserver extends ContentObserver {
    final FmCleanerSms fragment;

    SmsContentObserver(FmCleanerSms fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.startLoad();
    }
}
