/*
 * Wheel input dialog that picks how usage is adjusted: selecting an index stores it as the
 * editor's mode and fills the text field with the matching amount, and PkgTimeSpanListener later
 * reads that mode and text back.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.common.WheelInputDialog;

class PkgModeDialog extends WheelInputDialog {
    final NetPkgInfoEdit edit;

    PkgModeDialog(NetPkgInfoEdit netPkgInfoEdit, Context context, String title, String message,
            String[] titleValues, String[] defaultValues, String textInTitle, boolean isEnable, String error1,
            String confirmHintText, String hintText, String error2, DialogInterface.OnClickListener confirmListener,
            String caption, DialogInterface.OnClickListener cancelListener, String cancel,
            DialogInterface.OnClickListener neutralListener) {
        super(context, title, message, titleValues, defaultValues, textInTitle, isEnable, error1, confirmHintText,
                hintText, error2, confirmListener, caption, cancelListener, cancel, neutralListener);
        // Calling onIndexSelected after edit is set fills the field for the initially selected
        // index.
        edit = netPkgInfoEdit;
        onIndexSelected(null, getSelectedIndex());
    }

    @Override
    protected void onIndexSelected(View view, int index) {
        // the super constructor calls this before edit is set; the constructor calls it again
        if (edit == null) {
            return;
        }
        // Mode 0 shows the used amount baseTraffic; any other mode shows what is left of pkgTotal.
        // With pkgTotal 100 MB and baseTraffic 30 MB, mode 1 shows 70 MB.
        edit.mode = index;
        long expectTraffic = edit.mode == 0 ? edit.baseTraffic : (edit.pkgInfo.pkgTotal - edit.baseTraffic);
        // Converted with megabytesOf for daily-stat packages and with hoursOf otherwise, the same
        // units PkgTimeSpanListener parses.
        String days = String.valueOf(edit.pkgInfo.isDailyStat() ? FormatUtils.megabytesOf(expectTraffic) : FormatUtils
                .hoursOf(expectTraffic));
        editText.setText(days);
        // labels must have an entry for every index the wheel can select.
        messageView.setText(labels[index]);
    }
}
