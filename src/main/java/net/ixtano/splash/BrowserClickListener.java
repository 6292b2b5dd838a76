/*
 * Handles a click by starting WebViewActivity from the bound Splash activity, passing the bound
 * AdData's adUrl as the "url" extra.
 */
package net.ixtano.splash;

import android.content.Intent;
import android.view.View;

import net.ixtano.common.webview.WebViewActivity;

/**
 * 浏览器式的点击<br/>
 * 类说明：浏览器式的点击
 */
class BrowserClickListener implements View.OnClickListener {
    /** 绑定的关联 */
    final Splash activity;
    /** 绑定的数据 */
    private final AdData info;

    /**
     * 构造函数，初始化参数
     */
    BrowserClickListener(Splash activity, AdData info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Naming the class makes this intent explicit, so the action and category added below do
        // not change which activity starts.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", info.adUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }
}
