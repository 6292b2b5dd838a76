/*
 * Opens the category picker for one intercepted call row, using the first set of class names from
 * the rule store and the adapter's title. OK goes to RuleConfirmListener, which reads the chosen
 * text through the dialog field.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelInputDialog;

class RuleClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Replaced on each click, so RuleConfirmListener reads the dialog now showing.
     */
    WheelInputDialog dialog;
    private final CallLogRecord item;
    final InterceptListAdapter owner;

    RuleClickListener(InterceptListAdapter interceptlistadapter, CallLogRecord calllogrecord)
    {
        super();
        owner = interceptlistadapter;
        item = calllogrecord;
    }

    public void onClick(View view)
    {
        String classNames[] = owner.ruleStore.getType1ClassNames();
        Object title = owner.title;
        Object message = owner.context.getString(R.string.report_choose_category);
        Object message2 = owner.context.getString(R.string.report_custom_category);
        Object positiveText = owner.context.getString(R.string.action_report);
        RuleConfirmListener ruleconfirmlistener = new RuleConfirmListener(this, item);
        Context context = owner.context;
        // Labels and values share one array, with its first name as the default. An empty array
        // throws at classNames[0].
        RuleInputDialogTwo ruleinputdialogtwo = new RuleInputDialogTwo(this, context, ((String) (title)), ((String) (message)), classNames, classNames, classNames[0], true, " ", ((String) (message2)), null, ((String) (positiveText)), ruleconfirmlistener, owner.context.getString(android.R.string.cancel), null, null, null);
        dialog = ruleinputdialogtwo;
        dialog.show();
    }
}
