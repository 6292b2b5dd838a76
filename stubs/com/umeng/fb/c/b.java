// Stand-in for the Umeng feedback SDK's contact-page listener (com.umeng.fb.c.b, obfuscated).
package com.umeng.fb.c;

import android.app.Activity;

import java.util.Map;

public interface b {
	/** the feedback page is submitted */
	void a(Activity activity);

	/** the feedback page is shown with the saved contact and remark */
	void a(Activity activity, Map contact, Map remark);
}
