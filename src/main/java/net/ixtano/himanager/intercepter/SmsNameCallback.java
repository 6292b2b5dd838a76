/*
 * Writes one message row's title once NameLookupTask resolves a display name. The title is the
 * name, or the phone number when the name is empty, followed by the bracketed trust string when
 * marked (the is_reported column) is 1. For example, an empty name, number N and marked 1 give N
 * followed by the trust string in brackets.
 */
package net.ixtano.himanager.intercepter;

import android.text.TextUtils;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

class SmsNameCallback implements NameLookupListener {
	SmsNameCallback(SmsLogAdapter smslogadapter, TextView textview, String s,
			int i) {
		owner = smslogadapter;
		nameView = textview;
		fallback = s;
		marked = i;
	}

	@Override
	public void onNameResolved(String name) {
		LogUtil.info("AdptMsgLogs", "displayName:" + name);
		nameView
				.setText(new StringBuilder(String
						.valueOf(TextUtils.isEmpty(name) ? fallback : name))
						.append(marked == 1 ? "["
								+ owner.context.getString(R.string.v15_trust)
								+ "]" : "").toString());
	}

	final SmsLogAdapter owner;
	private final TextView nameView;
	private final String fallback;
	private final int marked;
}
