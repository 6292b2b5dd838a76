/*
 * Click listener that dismisses the dialog it was built with; a null dialog makes clicks do
 * nothing.
 */
package net.ixtano.common.push;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    private Dialog dialog;
    
    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
