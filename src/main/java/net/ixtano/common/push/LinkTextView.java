/*
 * TextView whose whole text becomes one link; setLinkText attaches a LinkSpan, which reads this
 * view's context and linkUrl when clicked.
 */
package net.ixtano.common.push;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkTextView extends TextView {
    String linkUrl;
    Context context;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setLinkText(CharSequence text, String url) {
        SpannableString string = new SpannableString(text);
        // Empty text gets no span, so nothing in the view is clickable.
        if (text.length() > 0)
            string.setSpan(new LinkSpan(this), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(string);
        linkUrl = url;
    }
}
