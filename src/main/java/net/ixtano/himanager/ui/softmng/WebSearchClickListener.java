/*
 * Opens an in-app web view on a search for the entry's label: MessageFormat puts the label in
 * place of {0} in a fixed search address, the result goes in the "url" extra, and a left-in
 * animation is applied after the activity starts.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.Intent;
import android.view.View;

import java.text.MessageFormat;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.webview.WebViewActivity;
import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.AppEntry;

class WebSearchClickListener implements View.OnClickListener {
    private final AppEntry app;
    final FmAppList list;

    WebSearchClickListener(FmAppList list, AppEntry app) {
        this.list = list;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.list.getActivity(), WebViewActivity.class);
        intent.putExtra("url", MessageFormat.format("http://wapiknow.baidu.com/index?word={0}", new Object[]{this.app.getLabel()}));
        this.list.startActivity(intent);
        CommonUtils.overrideTransition(this.list.getActivity(), R.anim.ua_left_in, 0);
    }
}
