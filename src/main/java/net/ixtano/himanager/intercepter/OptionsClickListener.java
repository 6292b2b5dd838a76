/*
 * When a call log row is tapped, shows a list dialog of the array_dialog_calllog entries.
 * OptionsDialogListener then acts on the chosen index for this row's record.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class OptionsClickListener
    implements android.view.View.OnClickListener
{

    private final CallLogRecord record;
    final CallLogAdapter owner;

    OptionsClickListener(CallLogAdapter calllogadapter, CallLogRecord calllogrecord)
    {
        super();
        owner = calllogadapter;
        record = calllogrecord;
    }

    public void onClick(View view)
    {
        DialogHelper dialoghelper = new DialogHelper(owner.context);
        String s = "";
        String as[] = owner.context.getResources().getStringArray(R.array.array_dialog_calllog);
        OptionsDialogListener optionsdialoglistener = new OptionsDialogListener(this, record);
        // Entry order in the array must match the indexes 0 to 3 that OptionsDialogListener
        // handles.
        dialoghelper.showListDialog(s, as, optionsdialoglistener);
    }
}
