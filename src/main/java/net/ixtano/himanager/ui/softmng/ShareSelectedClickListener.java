/*
 * Shares the APK files of every entry checked in the current tab's FmAppShareList. A null checked
 * list counts as zero, and TrashFileUtils.checkCountPositive decides whether to go on; each
 * checked entry then adds its apkFile to a single share call.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.TrashFileUtils;

class ShareSelectedClickListener implements View.OnClickListener {
    final ActAppShare share;

    ShareSelectedClickListener(ActAppShare share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        FmAppShareList list = (FmAppShareList) this.share.tabFragments.get(this.share.currentPage);
        int shareSelectedNum = 0;
        if (list.getCheckedItems() != null) {
            shareSelectedNum = list.getCheckedItems().size();
        }
        if (TrashFileUtils.checkCountPositive(this.share, shareSelectedNum)) {
            List<File> shareFiles = new ArrayList();
            // getCheckedItems is called again here, so the entries shared are those it returns at
            // this point.
            for (AppEntry entry : (List<AppEntry>) list.getCheckedItems()) {
                shareFiles.add(entry.apkFile);
            }
            IntentHelper.shareContent(this.share, this.share.getString(R.string.app_name), this.share.getString(R.string.sf_share_all), this.share.getString(R.string.sf_share_subject), shareFiles);
        }
    }
}
