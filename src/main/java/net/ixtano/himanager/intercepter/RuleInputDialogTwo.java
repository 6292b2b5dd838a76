package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.ui.common.WheelInputDialog;

/**
 * Reason picker for call reports; choosing the last entry opens free text entry.
 */
class RuleInputDialogTwo extends WheelInputDialog
{

    final RuleClickListener owner;

    RuleInputDialogTwo(RuleClickListener ruleclicklistener, Context context, String s, String s1, String as[], String as1[], String s2, boolean flag, String s3, 
            String s4, String s5, String s6, DialogInterface.OnClickListener onclicklistener, String s7, DialogInterface.OnClickListener onclicklistener1, String s8, 
            DialogInterface.OnClickListener onclicklistener2)
    {
        super(context, s, s1, as, as1, s2, flag, s3, s4, s5, s6, onclicklistener, s7, onclicklistener1, s8, onclicklistener2);
        owner = ruleclicklistener;
    }

    /**
     * Only the last index enables typed input; other indexes copy their label into the field.
     */
    protected void onIndexSelected(View view, int i)
    {
        // The last entry lets the user type a custom value
        if (i == -1 + labels.length)
        {
            hintContainer.setVisibility(0);
            TextView textview = messageView;
            Context context = owner.owner.context;
            String s = context.getString(0x7f070122);
            textview.setText(s);
            // The field is cleared, so confirm starts disabled until the user types.
            editText.setText("");
            EditText edittext = editText;
            Context context1 = owner.owner.context;
            String s1 = context1.getString(0x7f070121);
            edittext.setHint(s1);
            boolean flag;
            if (!TextUtils.isEmpty(editText.getText()))
                flag = true;
            else
                flag = false;
            getPositiveButton().setEnabled(flag);
            // A new watcher is added each time the last entry is picked.
            editText.addTextChangedListener(new InputTextWatcher(this));
        } else
        {
            EditText edittext1 = editText;
            String s2 = labels[i];
            edittext1.setText(s2);
            // Invisible but still taking space, so the layout stays steady.
            hintContainer.setVisibility(4);
        }
    }
}
