package net.ixtano.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import net.ixtano.common.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser opens the given url, follows a link, goes back and forward, and closes. The
 * page loads are entered in the web view's history by hand, as Robolectric loads no page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensUrlNavigatesAndCloses() {
        String home = "http://www.site.example/";
        String next = "http://www.site.example/next";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", home);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(ViewIds.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(home, page.getLastLoadedUrl());
        page.pushEntryToHistory(home);

        web.getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, page.getLastLoadedUrl());
        page.pushEntryToHistory(next);
        activity.findViewById(ViewIds.img_preview).performClick();
        assertEquals(home, web.getUrl());
        activity.findViewById(ViewIds.img_next).performClick();
        assertEquals(next, web.getUrl());

        activity.findViewById(ViewIds.img_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
