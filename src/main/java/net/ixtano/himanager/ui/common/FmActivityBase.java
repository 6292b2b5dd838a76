/*
 * Base activity that hands title-bar work to an AbstractActivity delegate and keeps a list of
 * titles so back navigation can show an earlier one. onCreate builds the delegate and the list.
 * Each attached fragment whose arguments carry "extra_title_data" shows and pushes that title, and
 * onBackPressed picks the entry at the new back-stack depth.
 */
package net.ixtano.himanager.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class FmActivityBase extends FragmentActivity {

	
	AbstractActivity activityDelegate;
	List titleStack;
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment.getArguments() != null && fragment.getArguments().getString("extra_title_data") != null){
			addTitle(fragment.getArguments().getString("extra_title_data"));
		}
	}
	// 记录嵌套使用此Activity时的title
	public void addTitle(String title){
		if (!TextUtils.isEmpty(title)){
			setTitleText(title);
			// onAttachFragment can fire inside super.onCreate when fragments are restored, before
			// the delegate and titleStack exist; such titles are then neither shown nor pushed.
			if (titleStack != null){
				titleStack.add(title);
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Read after super has popped, so count is the new depth. Example: titles [A, B] with one
		// back-stack entry; back leaves count 0, and size 2 > 0 selects A. Entries are not removed
		// from the list.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (titleStack.size() > count)
				activityDelegate.setTitleText((String) titleStack.get(count));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityDelegate = new AbstractActivity();
		// The delegate is attached to a new, empty View plus this activity.
		activityDelegate.attachTo(new View(this), this);
		titleStack = new ArrayList();
	}

	@Override
	public void onPause() {
		a_2.a(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		a_2.b(this);
		super.onResume();
	}

	public void setHomeClickListener(android.view.View.OnClickListener l) {
		activityDelegate.setHomeClickListener(l);
	}

	public void setMenuClickListener(android.view.View.OnClickListener l) {
		activityDelegate.setMenuClickListener(l);
	}

	public void setActionClickListener(android.view.View.OnClickListener l) {
		activityDelegate.setActionClickListener(l);
	}
	
	public void setTitleRes(int resId){
		activityDelegate.setTitleRes(resId);
	}
	
	public void setTitleText(String text) {
		if (activityDelegate != null)
			activityDelegate.setTitleText(text);
	}

	public void showActions() {
		activityDelegate.showActions();
	}

	public void hideActions() {
		activityDelegate.hideActions();
	}
	
	public void showHomeIcon(){
		activityDelegate.showHomeIcon();
	}
	
	public void hideHomeIcon(){
		activityDelegate.hideHomeIcon();
	}
	
	public View getHomeIcon(){
		return activityDelegate.getHomeIcon();
	}
	public String getTitleText() {
		return activityDelegate.getTitleText();
	}
}
