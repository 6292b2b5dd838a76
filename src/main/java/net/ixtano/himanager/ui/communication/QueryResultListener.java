/*
 * Callback for the location lookup started by showForNumber: it shows the first result string, or
 * the unknown-location text when that is null or empty, then adds the window if it is not shown.
 */
package net.ixtano.himanager.ui.communication;

import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.LookupCallback;

class QueryResultListener implements LookupCallback {
    final CallerLocView view;
    QueryResultListener(CallerLocView paramCallerLocView) {
        view = paramCallerLocView;
    }

    @Override
    public void onResult(String paramString1, String paramString2) {
        if (TextUtils.isEmpty(paramString1)) {
            paramString1 = view.getContext().getString(R.string.callerloc_unknown);
        }
        view.setCallerloc(paramString1);
        view.setShowView(true);
    }
}
