/*
 * Callback object handed to b_2.a. Its one-argument a reads the feedback_phone and feedback_qq
 * fields into a map under the keys "phone" and "qq" and passes that map to b_2.a, then passes any
 * extras to b_2.b. The three-argument a writes the same keys from a contact map back into those
 * fields.
 */
package net.ixtano.common.util;

import android.app.Activity;
import android.widget.EditText;

import com.umeng.fb.b_2;

import net.ixtano.common.ViewIds;

import java.util.HashMap;
import java.util.Map;

class FeedbackListener implements com.umeng.fb.c.b {
	private final Map extras;

	FeedbackListener(Map ext) {
		this.extras = ext;
	}

	@Override
	public void a(Activity activity) {
		EditText phone = (EditText) activity.findViewById(ViewIds.feedback_phone);
		EditText qq = (EditText) activity.findViewById(ViewIds.feedback_qq);
		
		Map mutiContact = new HashMap();
		mutiContact.put("phone", phone.getText().toString());
		mutiContact.put("qq", qq.getText().toString());
		
		b_2.a(mutiContact);
		
		if (extras != null) {
			b_2.b(extras);
		}
	}

	@Override
	public void a(Activity activity, Map contact, Map remark) {
		EditText phone = (EditText) activity.findViewById(ViewIds.feedback_phone);
		EditText qq = (EditText) activity.findViewById(ViewIds.feedback_qq);

		if (contact != null) {
			phone.setText((CharSequence) contact.get("phone"));
			qq.setText((CharSequence) contact.get("qq"));
		}
	}
}
