package net.ixtano.common.ui;

import android.app.Activity;

import com.umeng.a.a_2;

/**
 * Base of the library's plain screens: reports pause and resume to the analytics agent, as
 * FmActivityBase does for the app's screens.
 */
public class ActivityBase extends Activity {

	@Override
	protected void onPause() {
		a_2.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		a_2.b(this);
		super.onResume();
	}
}
