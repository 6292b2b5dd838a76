/*
 * Dialog button handler that starts downloading an APK with FileDownloader, handing the result to
 * ApkInstaller.
 */
package net.ixtano.himanager.ui.common;

import android.content.DialogInterface;

import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;
import net.ixtano.himanager.R;

class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
  final Main$FmMain fragment;

  DownloadClickListener(Main$FmMain fmMain) {
    fragment = fmMain;
  }

  public void onClick(DialogInterface dialog, int which) {

    // Title and message come from string resources, the message being the content and suffix
    // strings joined; which button was pressed is ignored.
    new FileDownloader(fragment.getActivity().getApplicationContext(),
        "http://www.appmaker.example/wap/download/HiPrivacy.apk",
        241233, fragment.getString(R.string.dlg_hipri_title),
        fragment.getString(R.string.dlg_hipri_msg_content)
            + fragment.getString(R.string.dlg_hipri_msg_suffix), new ApkInstaller(), 0L,
        0L).startDownload();
  }
}
