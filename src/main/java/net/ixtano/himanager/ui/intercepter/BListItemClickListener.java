/*
 * Dispatches the choice made in the blacklist add-options menu. Choices 0 to 2 open ActAddBWList,
 * passing the chosen index as bundle_type and 1 as bundle_b_or_w. Choice 3 opens an option dialog
 * for typing a number by hand. The dialog returned by DialogHelper is kept in confirmDialog, which
 * BListAddConfirmListener reads when OK is pressed.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.content.Intent;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class BListItemClickListener implements DialogInterface.OnClickListener {

    final FmBList fragment;
    /**
     * Null until choice 3 has been picked once, and replaced each time that dialog is shown again.
     */
    EditCheckDialog confirmDialog;

    BListItemClickListener(FmBList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
                        ActAddBWList.class);
                // bundle_type carries the menu index unchanged, e.g. the second entry sends 1; the
                // three cases differ only in this value.
                intent.putExtra("bundle_type", which);
                intent.putExtra("bundle_b_or_w", 1);
                fragment.startActivity(intent);
                break;
            case 1:
                intent = new Intent(fragment.getActivity().getApplicationContext(),
                        ActAddBWList.class);
                intent.putExtra("bundle_type", which);
                intent.putExtra("bundle_b_or_w", 1);
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.getActivity().getApplicationContext(),
                        ActAddBWList.class);
                intent.putExtra("bundle_type", which);
                intent.putExtra("bundle_b_or_w", 1);
                fragment.startActivity(intent);
                break;
            case 3:
                DialogHelper helper;
                helper = new DialogHelper(fragment.getActivity());
                String message = fragment.getString(R.string.bwlist_add_manually_title)
                        + fragment.getString(R.string.bwlist_to_blacklist_suffix);

                // This listener passes itself to BListAddConfirmListener before confirmDialog is
                // assigned. That works because the field is read only when OK is clicked, after
                // this assignment has finished.
                confirmDialog = helper.showOptionDialog(message, "",
                        "", fragment.getString(R.string.blacklist_add_options), true, true, true,
                        true, false, false, fragment.getString(android.R.string.ok),
                        new BListAddConfirmListener(this),
                        fragment.getString(android.R.string.cancel),
                        null);

                break;
            default:
                break;
        }
    }
}
