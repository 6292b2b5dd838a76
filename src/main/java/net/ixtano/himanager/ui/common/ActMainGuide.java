/*
 * Shows the main-screen guide image. A click on any view that uses this activity as its listener
 * closes the guide and stores key_notshow_main_guide as true.
 */
package net.ixtano.himanager.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;

/**
 * 显示主界面说明图
 */
public class ActMainGuide extends Activity implements View.OnClickListener
{
	private PreferenceHelper prefs;
	
	void setNotShowGuide(boolean isChecked)
	{
		prefs.setBoolean("key_notshow_main_guide", isChecked);
	}

	@Override
	public void onClick(View v) 
	{
		// finish only schedules the close, so saving the preference right after it still runs.
		finish();
		
		setNotShowGuide(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.look_guide_main);
		
		prefs = new PreferenceHelper(this);
	}
}
