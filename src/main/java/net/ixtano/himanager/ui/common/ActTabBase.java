/*
 * Tab activity base that puts the shared custom title bar above the tab host and forwards title,
 * toggle button and menu calls to an AbstractActivity. Here setMenuClickListener goes to the home
 * icon through setHomeClickListener, so a non-null listener also makes that icon visible. The
 * order of steps in onCreate matches AbstractActivity.attachTo, with init last.
 */
package net.ixtano.himanager.ui.common;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

import com.umeng.a.a_2;

import net.ixtano.himanager.R;

public class ActTabBase extends TabActivity
{
	AbstractActivity abstractActivity;
	
	public void showToggleButton()
	{
		abstractActivity.showToggleButton();
	}
	
	public void setMenuClickListener(View.OnClickListener clickListener)
	{
		abstractActivity.setHomeClickListener(clickListener);
	}
	
	public void setTitleText(String title)
	{
		abstractActivity.setTitleText(title);
	}
	
	public ToggleButton getToggleButton()
	{
		return abstractActivity.toggleButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// 修改为自定义标题栏
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(getTabHost());
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.look_titlebar);
		
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cube_mints_bg3));
		
		abstractActivity = new AbstractActivity();
		abstractActivity.init(this);
	}
	
	@Override  
	protected void onPause()  
	{  
	  a_2.a(this);  
	  super.onPause();  
	}
	  
	@Override  
	protected void onResume()  
	{  
	  a_2.b(this);  
	  super.onResume();  
	}
}
