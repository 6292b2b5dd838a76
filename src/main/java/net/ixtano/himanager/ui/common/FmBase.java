/*
 * Fragment base whose pause and resume call a_2.a and a_2.b with its activity first.
 */
package net.ixtano.himanager.ui.common;

import android.support.v4.app.Fragment;

import com.umeng.a.a_2;

public class FmBase extends Fragment {

	@Override
	public void onPause() {
		a_2.a(getActivity());
		super.onPause();
	}

	@Override
	public void onResume() {
		a_2.b(getActivity());
		super.onResume();
	}
}
