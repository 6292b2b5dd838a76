/*
 * Copies the start time and then the end time chosen in NetPkgInfoEdit's time-range dialog into
 * the plan's stat window, then redraws the details.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class PkgInfoRateListener implements View.OnClickListener {

    final NetPkgInfoEdit owner;

    PkgInfoRateListener(NetPkgInfoEdit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.pkgInfo.statTimeFrom = this.owner.timeRangeDialog.getStartTime();
        this.owner.pkgInfo.statTimeTo = this.owner.timeRangeDialog.getEndTime();
        this.owner.refreshDetails();
    }

}
