/*
 * Hosts the system check screen: sets its layout and title, then places a new SysCheckFragment in
 * the content frame, passing false to replaceFragment.
 */
package net.ixtano.himanager.ui.common;

import android.os.Bundle;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

public class FmActSysCheck  extends FmActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_system_opti);
		setTitleRes(R.string.system_check);
		AppUtils.replaceFragment(this, R.id.content_frame, new FmActSysCheck$SysCheckFragment(), false);
	}
}
