/*
 * A dialog button listener that shares a screenshot through IntentHelper with a fixed link,
 * passing along whether the context is the Main activity.
 */
package net.ixtano.himanager.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.ui.common.Main;

class OpenWebsiteListener implements DialogInterface.OnClickListener {
	
    private final Context context;

    OpenWebsiteListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires the context to be an Activity; any other context fails with
        // ClassCastException on click.
        IntentHelper.shareScreenshot((Activity)context, context.getString(R.string.screenshot_share), "http://m.vendor.example/", context instanceof Main);
    }
}
