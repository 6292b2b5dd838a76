/*
 * Opens the category picker for one intercepted message when its row is tapped, using the second
 * set of class names from the rule store. The OK button goes to EditConfirmListener, which reads
 * the chosen category back through the dialog field.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelInputDialog;

class EditClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Replaced on each click, so EditConfirmListener always calls getText on the dialog now
     * showing.
     */
    WheelInputDialog dialog;
    private final MessageLogRecord record;
    final InterceptListAdapter owner;

    EditClickListener(InterceptListAdapter interceptlistadapter, MessageLogRecord messagelogrecord)
    {
        super();
        owner = interceptlistadapter;
        record = messagelogrecord;
    }

    public void onClick(View view)
    {
        String classNames[] = owner.ruleStore.getType2ClassNames();
        Object title = owner.title;
        Object message = owner.context.getString(R.string.report_choose_category);
        Object message2 = owner.context.getString(R.string.report_custom_category);
        Object positiveText = owner.context.getString(R.string.action_report);
        EditConfirmListener editconfirmlistener = new EditConfirmListener(this, record);
        Context context = owner.context;
        // One array serves as both labels and values, with its first name as the default. The
        // array must hold at least one entry, or classNames[0] throws.
        RuleInputDialog ruleinputdialog = new RuleInputDialog(this, context, ((String) (title)), ((String) (message)), classNames, classNames, classNames[0], true, " ", ((String) (message2)), null, ((String) (positiveText)), editconfirmlistener, owner.context.getString(android.R.string.cancel), null, null, null);
        dialog = ruleinputdialog;
        dialog.show();
    }
}
