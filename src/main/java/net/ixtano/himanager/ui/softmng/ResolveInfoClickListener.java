/*
 * Click handler that launches the captured ResolveInfo through IntentHelper with the application
 * context; getActivity() returns null once the fragment is detached, so the click must arrive
 * while it is attached.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.pm.ResolveInfo;
import android.view.View;

import net.ixtano.himanager.common.IntentHelper;

class ResolveInfoClickListener implements View.OnClickListener {
    private final ResolveInfo info;
    final FmAppList list;

    ResolveInfoClickListener(FmAppList list, ResolveInfo info) {
        this.list = list;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.launchResolved(this.list.getActivity().getApplicationContext(), this.info);
    }
}
