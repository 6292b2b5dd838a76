/*
 * Handles the select button on the move-to-SD screen: for the fragment of the current tab it
 * counts the checked apps, lets TrashFileUtils reject a count that is not positive, then shows one
 * of two confirm dialogs. Both lead to the same InstallApkTask, through MoveToSdConfirmListener or
 * MoveToSdWarningListener.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.SoftManagerPrefs;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class MoveToSdMenuClickListener implements View.OnClickListener {
    final SelectButtonInitTask parent;

    MoveToSdMenuClickListener(SelectButtonInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view whose id differs from this fixed value are ignored.
        if (v.getId() == 16908308) {
            int sdActionId;
            final ActApp2SD uninstallActivity = this.parent.parent.activity;
            // The fragment is looked up by the activity's current page, so the cast requires every
            // tab to hold an FmApp2SDList.
            final FmApp2SDList fragment = (FmApp2SDList) uninstallActivity.tabFragments.get(uninstallActivity.currentPage);
            if (fragment.getCheckedApps() != null) {
                sdActionId = fragment.getCheckedApps().size();
            } else {
                // A null checked list counts as zero.
                sdActionId = 0;
            }
            if (TrashFileUtils.checkCountPositive(uninstallActivity, sdActionId)) {
                DialogHelper dlgHelper = new DialogHelper(uninstallActivity);
                SoftManagerPrefs prefs = new SoftManagerPrefs(uninstallActivity);
                // The dialog with the don't-show-again option, stored under the preference key
                // given below, is used only while some item is checked and that warning has not
                // been hidden; otherwise the plain confirm shows the checked count.
                if (fragment.hasCheckedItems() && !prefs.isMove2SdWarningHidden()) {
                    dlgHelper.showOkCancelDialog(uninstallActivity.getString(R.string.main_move2sd_title), uninstallActivity.getString(R.string.sf_move2sd_checked), uninstallActivity.getString(R.string.main_move2sd_notshow), "key_notshow_move2sd_warning", false, true, new MoveToSdConfirmListener(this, fragment));
                } else {
                    dlgHelper.showConfirm(uninstallActivity.getString(R.string.main_move2sd_title), uninstallActivity.getString(R.string.message_move2sd_warning, new Object[]{Integer.valueOf(fragment.getCheckedApps().size())}), new MoveToSdWarningListener(this, fragment), uninstallActivity.getString(17039370), true);
                }
            }
        }
    }
}
