/*
 * Short activity opened by the brightness widget button. It advances the brightness setting
 * through LogicPowerMode and shows the resulting level as text. It then posts a
 * BrightnessActivityFinisher for this activity on the application's secondary background handler
 * after delayMillis (500 ms).
 */
package net.ixtano.himanager.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.text.NumberFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.power.LogicPowerMode;

public class FmActAdjustBrightness extends FragmentActivity {

	private final int delayMillis = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Context context = getApplicationContext();
		LogicPowerMode powerMode = new LogicPowerMode(context);
		powerMode.cycleBrightness(this);
		
		setContentView(R.layout.single_item_center);
		
		TextView valueView = (TextView) findViewById(android.R.id.text1);
		
		// Dividing by 255 turns the raw setting into a fraction for the percent formatter; for
		// example, 128 / 255F is about 0.502, which formats as 50%.
		float brightness = powerMode.getBrightness() / 255F;

		String valueString;

		int brightnessLevel = powerMode.getBrightnessLevel();
		// Level 1 shows the auto-brightness text instead of a percentage; the fraction computed
		// above goes unused in that case.
		if (brightnessLevel == 1) {
			valueString = getString(R.string.brightness_auto);
		} else {
			valueString = NumberFormat.getPercentInstance().format(brightness);
		}
		
		String displayString = new StringBuilder(String.valueOf(getString(R.string.brightness))).append(":").append(valueString).toString();
		valueView.setText(displayString);
		
		HiManagerApplication applicationContext = (HiManagerApplication) context.getApplicationContext();
		applicationContext.getBackgroundHandler().getSecondaryHandler().postDelayed(new BrightnessActivityFinisher(this), delayMillis);
	}
}
