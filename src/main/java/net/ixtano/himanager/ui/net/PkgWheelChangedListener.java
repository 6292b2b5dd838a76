/*
 * Reacts to a wheel change by matching the operator for the brand at the new position and, if the
 * operator dialog is on screen, updating that dialog's title.
 */
package net.ixtano.himanager.ui.net;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.net.OperatorInfo;
import net.ixtano.himanager.ui.common.OnWheelChangedListener;
import net.ixtano.himanager.ui.common.WheelView;

class PkgWheelChangedListener implements OnWheelChangedListener {
    final NetPkgInfoEdit edit;

    private final OperatorInfo query;

    PkgWheelChangedListener(NetPkgInfoEdit edit, OperatorInfo query) {
        this.edit = edit;
        this.query = query;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes brandValues, so the wheel must not have more items than that array.
        this.edit.matchOperator(query, this.query.brandValues[newValue]);
        LogUtil.debug(this, "onChanged:mSmsQueryDialog != null" + (this.edit.dialog != null) + "newValue"
                + (this.edit.dialog != null && this.edit.dialog.isShowing()));
        // The title is rebuilt only while the dialog is showing; a null or hidden dialog is left
        // alone.
        if (this.edit.dialog != null && this.edit.dialog.isShowing()) {
            this.edit.dialog.setTitle(this.edit.buildOperatorTitle(query));
        }
    }
}
