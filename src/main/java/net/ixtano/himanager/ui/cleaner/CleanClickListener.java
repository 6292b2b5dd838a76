/*
 * Handles the clean button on the main cleaner screen. It walks every setting row and ORs together
 * two things: whether any checkbox is checked, and whether any row's tag reads as "true". If no
 * tag is true, the result dialog opens directly. Otherwise, when nothing is checked a toast is
 * shown. When something is checked, a confirmation dialog opens, and its OK runs the selected
 * clean tasks.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class CleanClickListener implements View.OnClickListener {
    final FmCleanerMain main;
    private final String title;

    CleanClickListener(FmCleanerMain main, String title) {
        this.main = main;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        List<WidgetSettingItem> settingItems = main.collectSettingItems();

        boolean isItemCkecked = false;
        boolean isReload = false;

        for (WidgetSettingItem item : settingItems) {
            CheckBox checkBox = item.getCheckBox();

            isItemCkecked |= checkBox.isChecked();
            // ItemUpdateTask stores a Boolean as the tag, and any other value that does not spell
            // "true" counts as false. The tag must be non-null, because toString is called on it.
            isReload |= Boolean.parseBoolean(item.getTag().toString());
        }

        if (!isReload) {
            main.showResultDialog();
        } else {
            if (!isItemCkecked) {
                ToastUtils
                        .showShortToast(main.getActivity(), main.getString(R.string.fm_trash_delete_not_select));
            } else {
                new DialogHelper(main.getActivity()).showConfirm(
                        title,
                        main.getString(R.string.fm_cleaner_tip),
                        new CleanConfirmListener(this),
                        main.getString(android.R.string.ok), true);
            }
        }
    }
}
