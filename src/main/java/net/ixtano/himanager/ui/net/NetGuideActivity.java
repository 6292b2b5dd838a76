/*
 * Shows the guide overlay layout; any click on it closes the screen and stores in FlowSettings
 * that the wifi connect guide was shown.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.FlowSettings;

public class NetGuideActivity extends Activity implements OnClickListener {

	private FlowSettings apnHelper;

	@Override
	public void onClick(View view) {
		// finish only schedules the close, so the flag below is still written.
		finish();
		apnHelper.setTabConnectWifiGuide(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_overlay);
		apnHelper = new FlowSettings(this);
	}

}
