/*
 * Handles the choice made in the add dialog of ActIpWList. Indices 0 to 2 hand off to
 * ActAddBWList. Index 3 opens a manual entry dialog and keeps it in rulePicker, and
 * AddRuleDialogListener reads that dialog's inputs when OK is pressed. Any other index does
 * nothing.
 */
package net.ixtano.himanager.ui.communication;

import android.content.DialogInterface;
import android.content.Intent;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.intercepter.ActAddBWList;
import net.ixtano.himanager.ui.intercepter.EditCheckDialog;

/**
 * Click listener for 白名单 add menu item
 *
 */
class WhiteBlackListClickListener implements DialogInterface.OnClickListener {
    final ActIpWList activity;
    WhiteBlackListClickListener(ActIpWList paramActIpWList) {
        activity = paramActIpWList;
    }

    /**
     * Set only by choice 3 and replaced on each such choice, so it holds the dialog opened last,
     * which is the one AddRuleDialogListener reads.
     */
    EditCheckDialog rulePicker;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item index in the list dialog. Cases 0 to 2 open ActAddBWList with
        // bundle_type equal to that index and bundle_b_or_w 3, the IP whitelist.
        switch (which) {
            case 0:
                // The application context builds the intent, but startActivity is called on the
                // activity itself, so no new-task flag is needed.
                Intent intent0 = new Intent(activity.getApplicationContext(),
                        ActAddBWList.class);
                intent0.putExtra("bundle_type", which);
                intent0.putExtra("bundle_b_or_w", 3);
                activity.startActivity(intent0);
                break;
            case 1:
                Intent intent1 = new Intent(activity.getApplicationContext(),
                        ActAddBWList.class);
                intent1.putExtra("bundle_type", which);
                intent1.putExtra("bundle_b_or_w", 3);
                activity.startActivity(intent1);
                break;

            case 2:
                Intent intent3 = new Intent(activity.getApplicationContext(),
                        ActAddBWList.class);
                intent3.putExtra("bundle_type", which);
                intent3.putExtra("bundle_b_or_w", 3);
                activity.startActivity(intent3);
                break;
            case 3:
                // The OK button is wired to AddRuleDialogListener, which reads this dialog back
                // through rulePicker; Cancel is passed no listener.
                rulePicker = new DialogHelper(activity).showOptionDialog(
                        activity.getString(R.string.bwlist_add_manually_title), "", "", "", false,
                        false, false, false, false, false,
                        activity.getString(android.R.string.ok),
                        new AddRuleDialogListener(this),
                        activity.getString(android.R.string.cancel), null);
                break;

            // Indices outside 0 to 3 are ignored.
            default:
                break;
        }
    }
}
