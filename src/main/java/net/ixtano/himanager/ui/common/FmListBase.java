/*
 * ListFragment base with the same a_2 pause and resume calls as FmBase; getBaseActivity casts the
 * host, throwing ClassCastException if it is not an FmActivityBase.
 */
package net.ixtano.himanager.ui.common;

import android.support.v4.app.ListFragment;

import com.umeng.a.a_2;

public class FmListBase extends ListFragment {

	public FmActivityBase getBaseActivity(){
		return (FmActivityBase) getActivity();
	}

	@Override
	public void onPause() {
		a_2.a(this.getActivity());
		super.onPause();
	}

	@Override
	public void onResume() {
		a_2.b(this.getActivity());
		super.onResume();
	}

}
