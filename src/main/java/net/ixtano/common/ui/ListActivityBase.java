package net.ixtano.common.ui;

import android.app.ListActivity;

import com.umeng.a.a_2;

/**
 * Base of the list screens: reports pause and resume to the analytics agent, as
 * FmActivityBase does for the app's screens.
 */
public class ListActivityBase extends ListActivity {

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
