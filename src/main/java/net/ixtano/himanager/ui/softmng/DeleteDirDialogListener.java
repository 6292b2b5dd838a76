/*
 * Deletes the directory whose path is held in the item's description field; only on success does
 * it show a toast and move the picker to the parent folder, and a failed delete gives no feedback.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.io.File;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.softmng.SortableItem;

class DeleteDirDialogListener implements DialogInterface.OnClickListener {
    private final SortableItem pathInfo;
    final ActDirSelect select;

    DeleteDirDialogListener(ActDirSelect select, SortableItem pathInfo) {
        this.select = select;
        this.pathInfo = pathInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.pathInfo.description);
        if (StorageManager.deleteDirectory(file)) {
            ToastUtils.showShortToast(this.select, this.select.getString(R.string.cd_folder_delete));
            // File.getParent returns null for a path with no parent component, and that null is
            // what navigateTo then receives.
            this.select.navigateTo(file.getParent());
        }
    }
}
