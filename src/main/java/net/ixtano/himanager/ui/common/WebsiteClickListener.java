/*
 * On click, calls IntentHelper.shareScreenshot with the owner activity, the share_website string,
 * a site address and the flag true.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;

class WebsiteClickListener implements View.OnClickListener {
  final Main owner;

  WebsiteClickListener(Main main) {
    owner = main;
  }

  public void onClick(View v) {
    IntentHelper.shareScreenshot(owner,
        owner.getString(R.string.share_website),
        "http://m.appmaker.example/",
        true);
  }
}
