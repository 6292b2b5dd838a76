/*
 * Hosts the cleaner. onCreate inflates an empty container layout, then uses AppUtils.addFragment
 * to put an FmCleanerMain fragment, titled with the clean_master string, into
 * activity_content_container.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.Bundle;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.ui.common.FmActivityBase;

public class FmActCleanerMain extends FmActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.null_activity);
		AppUtils.addFragment(this, R.id.activity_content_container, FmCleanerMain.newInstance(getString(R.string.clean_master)), false);
	}

}
