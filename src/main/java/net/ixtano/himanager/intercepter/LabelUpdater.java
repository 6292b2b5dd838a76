/*
 * Fills a call log row label with the resolved name and the number. It adds the marked tag when
 * the blacklist preferences mark the number.
 */
package net.ixtano.himanager.intercepter;

import android.text.TextUtils;
import android.widget.TextView;
import net.ixtano.himanager.R;

class LabelUpdater
    implements NameLookupListener
{

    private final TextView label;
    private final String number;
    final CallLogAdapter owner;

    LabelUpdater(CallLogAdapter calllogadapter, TextView textview, String s)
    {
        super();
        owner = calllogadapter;
        label = textview;
        number = s;
    }

    public void onNameResolved(String s)
    {
        // An empty name shows just the number; a name "Shop" with number 12345 gives
        // "Shop(12345)".
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(TextUtils.isEmpty(s) ? number : (new StringBuilder(String.valueOf(s))).append("(").append(number).append(")").toString()));
        String s1;
        // For a marked number the bracketed tag is appended, as in "Shop(12345)[tag]".
        if (owner.blacklistPrefs.isPhoneMarked(number))
            s1 = (new StringBuilder("[")).append(owner.context.getString(R.string.tag_marked)).append("]").toString();
        else
            s1 = "";
        label.setText(stringbuilder.append(s1).toString());
    }
}
