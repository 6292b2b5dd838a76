/*
 * Dialog button handler that puts a new conversation-cleaner fragment into the activity's content
 * container. It does this whichever button was clicked.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

class ConversationClickListener implements
        DialogInterface.OnClickListener {
    final FmCleanerMain main;

    ConversationClickListener(FmCleanerMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        AppUtils
                .replaceFragment(main.getActivity(),
                        R.id.activity_content_container, FmCleanerConversation
                                .newInstance(main.getActivity()), true);
    }
}
