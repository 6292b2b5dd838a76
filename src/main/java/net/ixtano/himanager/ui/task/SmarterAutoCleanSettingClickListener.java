/*
 * Starts ActAutoCleanSetting when its view is clicked, using the fragment's host activity as the
 * intent's context.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.cleaner.ActAutoCleanSetting;

class SmarterAutoCleanSettingClickListener implements View.OnClickListener {
    final FmSmarter smarter;

    SmarterAutoCleanSettingClickListener(FmSmarter tmpSmarter) {
        smarter = tmpSmarter;
    }

    @Override
    public void onClick(View arg0) {
        // The fragment's getActivity supplies the context, so the fragment must be attached when
        // the click arrives.
        smarter.startActivity(new Intent(smarter
                .getActivity(), ActAutoCleanSetting.class));
    }
}
