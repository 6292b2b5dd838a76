/*
 * Wheel input dialog for call reports, whose last entry opens free text entry. Any other entry
 * puts its label into the edit text, which RuleConfirmListener reads as the category. The last
 * entry empties the text, shows the hint area and keeps OK disabled until the watcher sees typed
 * input.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelInputDialog;

class RuleInputDialogTwo extends WheelInputDialog
{

    final RuleClickListener owner;

    RuleInputDialogTwo(RuleClickListener ruleclicklistener, Context context, String title, String message, String labels[], String values[], String defaultValue, boolean showHint, String title2, 
            String message2, String hint, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, String neutralText, 
            DialogInterface.OnClickListener neutralListener)
    {
        super(context, title, message, labels, values, defaultValue, showHint, title2, message2, hint, positiveText, positiveListener, negativeText, negativeListener, neutralText, neutralListener);
        owner = ruleclicklistener;
    }

    /**
     * With three labels, index 2 is the custom entry, and indexes 0 and 1 copy labels[0] and
     * labels[1] into the edit text.
     */
    protected void onIndexSelected(View view, int index)
    {
        // The last entry lets the user type a custom value
        if (index == -1 + labels.length)
        {
            hintContainer.setVisibility(View.VISIBLE);
            TextView textview = messageView;
            Context context = owner.owner.context;
            String prompt = context.getString(R.string.report_custom_category);
            textview.setText(prompt);
            // Emptying the text first means the check below always sees no input, so OK starts
            // disabled.
            editText.setText("");
            EditText edittext = editText;
            Context hintContext = owner.owner.context;
            String hintText = hintContext.getString(R.string.category_input_hint);
            edittext.setHint(hintText);
            boolean hasInput;
            if (!TextUtils.isEmpty(editText.getText()))
                hasInput = true;
            else
                hasInput = false;
            getPositiveButton().setEnabled(hasInput);
            editText.addTextChangedListener(new InputTextWatcher(this));
        } else
        {
            EditText edittext1 = editText;
            String label = labels[index];
            // The copied label becomes the category that RuleConfirmListener sends.
            edittext1.setText(label);
            // INVISIBLE hides the hint area while keeping its space in the layout.
            hintContainer.setVisibility(View.INVISIBLE);
        }
    }
}
