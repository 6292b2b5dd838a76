/*
 * Opens a bundled help page in the in-app web view when clicked, then requests a slide-in
 * animation on the parent activity.
 */
package net.ixtano.himanager.ui.net;

import android.content.Intent;
import android.view.View;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.webview.WebViewActivity;
import net.ixtano.himanager.R;

class ApnHelpClickListener implements View.OnClickListener {

    final NetConnect connect;

    ApnHelpClickListener(NetConnect connect) {
        this.connect = connect;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(connect.getApplicationContext(), WebViewActivity.class);
        // The page is a file in the app's assets, passed under the "url" extra.
        intent.putExtra("url", "file:///android_asset/apn_help.html");
        connect.startActivity(intent);
        // The animation is applied through the parent activity, with slide_in_left as the enter
        // animation and none for exit.
        CommonUtils.overrideTransition(connect.getParent(), R.anim.slide_in_left, 0);
    }

}
