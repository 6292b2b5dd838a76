/*
 * Renames the directory held in the item's description to the name typed in the dialog.
 * validateNewDir turns the name into a target File or null: a null result does nothing, an
 * existing target shows a toast, and otherwise a successful rename shows a success toast and
 * reloads the current folder.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.softmng.SortableItem;

class RenameDirDialogListener implements DialogInterface.OnClickListener {
    private final SortableItem pathInfo;
    final ActDirSelect select;
    private final EditText text;

    RenameDirDialogListener(ActDirSelect select, EditText text, SortableItem pathInfo) {
        this.select = select;
        this.text = text;
        this.pathInfo = pathInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = this.text.getText().toString();
        File newFile = this.select.validateNewDir(newName);
        File oldFile = new File(this.pathInfo.description);
        if (newFile != null) {
            if (newFile.exists()) {
                ToastUtils.showShortToast(this.select, this.select.getString(R.string.sf_create_folder_exists));
            } else {
                StringBuilder builder = new StringBuilder();
                // The success message is built before renaming but shown only if renameTo returns
                // true; a failed rename gives no feedback.
                builder.append(this.select.getString(R.string.sf_create_folder_new)).append(this.select.getString(R.string.sf_create_folder_success));
                if (oldFile.renameTo(newFile)) {
                    ToastUtils.showShortToast(this.select, builder.toString());
                    // Navigating to the path shown in pathView reloads the same folder so the
                    // renamed entry appears.
                    this.select.navigateTo(this.select.pathView.getText().toString());
                }
            }
        }
    }
}
