/*
 * Wraps the custom title bar shared by the app's activities. attachTo, or an activity's own
 * onCreate, installs the look_titlebar layout, and init then looks up its views and wires the
 * title as a back button. The other methods only show, hide or set listeners on those cached
 * views, so init must run before any of them. An activity whose class is Main gets no back arrow
 * or title background, and its home icon shows the refresh image.
 */
package net.ixtano.himanager.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixtano.himanager.R;

public class AbstractActivity 
{
	Context activity;
	
	ImageView homeIcon;
	
	ImageView menuIcon;
	
	ImageView actionIcon;
	
	TextView titleView;
	
	ActivityBackListener clickListener;
	
	ToggleButton toggleButton;
	
	View extraView;
	
	public View getHomeIcon()
	{
		return homeIcon;
	}
	
	public void setTitleRes(int resId)
	{
		titleView.setText(resId);
	}
	
	public void init(Activity activity)
	{
		this.activity = activity;
		
		// Compared by exact class name, so only Main itself counts; a subclass of Main is treated
		// like any other activity.
		boolean isMainActivity = activity.getClass().getName().equals(Main.class.getName());
		
		clickListener = new ActivityBackListener(this, activity);
		
		toggleButton = (ToggleButton) activity.findViewById(R.id.titlebar_toggleButton);
		
		homeIcon = (ImageView) activity.findViewById(R.id.titlebar_button_arrow);
		titleView = (TextView) activity.findViewById(android.R.id.title);
		// On Main the title has no click listener; elsewhere a click goes to ActivityBackListener.
		titleView.setOnClickListener(isMainActivity ? null : clickListener);
		// A resource id of 0 removes the left drawable; other activities get the back arrow to the
		// left of the title text.
		titleView.setCompoundDrawablesWithIntrinsicBounds(isMainActivity ? 0 : R.drawable.abs__ic_back, 0, 0, 0);
		titleView.setCompoundDrawablePadding(8);
		titleView.setBackgroundResource(isMainActivity ? 0 : R.drawable.btn_general_title_nocircle);
		
		menuIcon = (ImageView) activity.findViewById(R.id.titlebar_button_menu);
		actionIcon = (ImageView) activity.findViewById(R.id.titlebar_button_action);
		
		extraView = activity.findViewById(R.id.titlebar_extra);
	}
	
	/**
	 * A null listener is ignored, leaving the icon's listener and visibility as they were.
	 */
	public void setHomeClickListener(View.OnClickListener clickListener)
	{
		if(null != clickListener)
		{
			homeIcon.setOnClickListener(clickListener);
			showHomeIcon();
		}
	}
	
	public void showHomeIcon()
	{
		boolean isMainActivity = activity.getClass().getName().equals(Main.class.getName());
		// Uses the same Main check as init: the refresh image on Main and the other icon
		// everywhere else.
		homeIcon.setImageResource(isMainActivity ? R.drawable.sel_home_refresh : R.drawable.ic_manual_apn);
		
		homeIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideHomeIcon()
	{
		homeIcon.setVisibility(View.GONE);
	}
	
	public void setTitleText(String title)
	{
		titleView.setText(title);
	}
	
	public void showToggleButton()
	{
		toggleButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Passing null both clears the listener and hides the menu icon.
	 */
	public void setMenuClickListener(View.OnClickListener clickListener)
	{
		menuIcon.setOnClickListener(clickListener);
		menuIcon.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
	}
	
	public void showActions()
	{
		actionIcon.setVisibility(View.VISIBLE);
		menuIcon.setVisibility(View.VISIBLE);
		extraView.setVisibility(View.VISIBLE);
	}
	
	public void hideActions()
	{
		actionIcon.setVisibility(View.GONE);
		menuIcon.setVisibility(View.GONE);
		extraView.setVisibility(View.GONE);
	}
	
	public void setActionClickListener(View.OnClickListener clickListener)
	{
		actionIcon.setOnClickListener(clickListener);
	}
	
	public String getTitleText()
	{
		return (String) titleView.getText();
	}
	
	/**
	 * Order matters: the custom title feature must be requested before setContentView, and the
	 * title layout is set after it. init runs last, so the title bar views exist when it looks
	 * them up.
	 */
	public void attachTo(View layoutView, Activity activity)
	{
		// 修改为自定义标题栏
		activity.getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		
		activity.setContentView(layoutView);
		
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.look_titlebar);
		
		activity.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cube_mints_bg3));
		
		init(activity);
	}
}
