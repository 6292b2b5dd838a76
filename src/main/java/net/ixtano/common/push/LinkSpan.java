/*
 * Clickable span that opens the owning LinkTextView's stored link in WebViewActivity and draws
 * without an underline in the info blue color.
 */
package net.ixtano.common.push;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.ixtano.common.ColorResources;
import net.ixtano.common.webview.WebViewActivity;

class LinkSpan extends ClickableSpan {
    final LinkTextView textView;

    LinkSpan(LinkTextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        // linkUrl is read at click time, so it follows the last value setLinkText stored, even
        // though that field is set after the span is created.
        Intent intent = new Intent(textView.context, WebViewActivity.class);
        intent.putExtra("url", textView.linkUrl);
        textView.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textView.getResources().getColor(ColorResources.info_blue_title));
        ds.setUnderlineText(false);
    }
}
