/*
 * Base list activity that installs the shared custom title bar around its list view and forwards
 * the title and menu setters to an AbstractActivity. onCreate repeats the steps of
 * AbstractActivity.attachTo: request the title feature, set the content, set the title layout,
 * then init. init comes last so the title views exist.
 */
package net.ixtano.himanager.ui.common;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import net.ixtano.common.ui.ListActivityBase;
import net.ixtano.himanager.R;

public class ActListBase extends ListActivityBase
{
	AbstractActivity abstractActivity;
	
	public void setMenuClickListener(View.OnClickListener clickListener)
	{
		abstractActivity.setMenuClickListener(clickListener);
	}
	
	public void setTitleText(String title)
	{
		abstractActivity.setTitleText(title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// 修改为自定义标题栏
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(getListView());
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.look_titlebar);
		
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cube_mints_bg3));
		
		abstractActivity = new AbstractActivity();
		abstractActivity.init(this);
	}
}
