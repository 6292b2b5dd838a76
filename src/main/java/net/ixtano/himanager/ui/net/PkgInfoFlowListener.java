/*
 * Applies the value typed into NetPkgInfoEdit's limit dialog to the plan's daily warning value,
 * then redraws the details.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgInfoFlowListener implements DialogInterface.OnClickListener {

    final NetPkgInfoEdit owner;

    PkgInfoFlowListener(NetPkgInfoEdit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double f = Double.parseDouble(this.owner.limitDialog.getText());
        // parseDouble throws on non-numeric text. For example, 1.5 becomes 1572864 for a daily
        // stat or 5400000 otherwise; zero or a negative value is stored as typed, truncated to a
        // long.
        if (f > 0.0d) {
            // megabytes to bytes for traffic limits, hours to milliseconds otherwise
            this.owner.pkgInfo.dailyWarningValue = (long) ((this.owner.pkgInfo.isDailyStat() ? (f * 1024.0d) * 1024.0d : ((f * 60.0d) * 60.0d) * 1000.0d));
        } else {
            this.owner.pkgInfo.dailyWarningValue = (long) f;
        }
        this.owner.refreshDetails();
    }

}
