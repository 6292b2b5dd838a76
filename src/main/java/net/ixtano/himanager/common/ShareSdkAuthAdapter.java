/*
 * Customizes the authorization page for the two weibo platforms. It adds a checked tip row above
 * the web view and takes over the platform's action listener, so that after authorizing it can
 * send a follow request while the tip stays checked. bindPlatformListener saves the previous
 * listener. Each final callback puts it back and reports to it: cancel and error of action 1 pass
 * through, and every other end is reported as completion of action 1. Other platforms keep the
 * default page.
 */
package net.ixtano.himanager.common;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

import net.ixtano.himanager.R;

public class ShareSdkAuthAdapter extends AuthorizeAdapter implements View.OnClickListener, PlatformActionListener {
	
	private CheckedTextView tipView;
	private PlatformActionListener actionListener;
	
	/**
	 * Rounds to the nearest pixel; for example, 10dp at density 1.75 gives 17.5 + 0.5 = 18.
	 */
	private int dpToPx(int dp){
		DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
		return (int)(dp * displayMetrics.density + 0.5F);
	}
	
	/**
	 * Inserts the tip as the second child of the body's first layout. It measures the tip with
	 * unspecified sizes to get its height before layout, then slides both the tip and the web view
	 * down from minus that height over one second.
	 */
	private void addTipView(String weiboName){
		tipView = new CheckedTextView(getActivity());
		tipView.setBackgroundColor(0xAF000000);
		tipView.setChecked(true);
		tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_weibo_enable, 0, 0, 0);
		int dp = dpToPx(10);
		tipView.setCompoundDrawablePadding(dp);
		tipView.setGravity(0x10);
		tipView.setPadding(dp, dp, dp, dp);
		tipView.setText(R.string.addFriendTip);
		// The Tencent platform gets its own tip text in place of the default one.
		if(weiboName.equals(TencentWeibo.NAME)){
			tipView.setText(R.string.separFollowTip);
		}
		tipView.setTextColor(-1);
		android.widget.LinearLayout.LayoutParams layoutParams = 
				new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
				);
		tipView.setLayoutParams(layoutParams);
		((LinearLayout)getBodyView().getChildAt(0)).addView(tipView, 1);
		tipView.setOnClickListener(this);
		tipView.measure(0, 0);
		int height = tipView.getMeasuredHeight();
		TranslateAnimation animation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0, 
			Animation.RELATIVE_TO_SELF, 0, 
		    Animation.ABSOLUTE, -height, 
		    Animation.ABSOLUTE, 0
		);
		animation.setDuration(1000L);
		getWebBody().startAnimation(animation);
		tipView.startAnimation(animation);
	}
	
	/**
	 * The saved listener is what each final callback puts back and notifies, so this must run
	 * before authorization finishes.
	 */
	private void bindPlatformListener(String weiboName) {
		Platform platform = ShareSDK.getPlatform(getActivity(), weiboName);
		actionListener = platform.getPlatformActionListener();
		platform.setPlatformActionListener(this);
	}
	
	/**
	 * A cancelled action 1 is passed on as a cancel. A cancel of any other action, such as the
	 * follow request, is reported to the saved listener as completion of action 1.
	 */
	public void onCancel(Platform platform, int action) {
		platform.setPlatformActionListener(actionListener);
		if(action == 1) {
			if(actionListener != null) {
				actionListener.onCancel(platform, action);
			}
		} else if(actionListener != null) {
			actionListener.onComplete(platform, 1, null);
		}
		
	}
	
	/**
	 * Clicking only flips the tip's checked state; onComplete reads it to decide whether to follow.
	 */
	public void onClick(View view) {
		CheckedTextView checkedView = (CheckedTextView)view;
		checkedView.setChecked(!checkedView.isChecked());
	}
	
	/**
	 * Action 6 ends the flow, restores the saved listener and reports action 1 complete. Any other
	 * action triggers a follow request when the tip is checked, whose outcome comes back through
	 * these same callbacks; with the tip unchecked it ends the flow the same way as action 6.
	 */
	public void onComplete(Platform platform, int action, HashMap res) {
		Log.d(getClass().getName(), "onComplete" + platform.getName() + "action" + action);
		// tipView is set whenever these callbacks are routed here, because onCreate calls
		// addTipView and bindPlatformListener together.
		if(action == 6 || !tipView.isChecked()) {
			platform.setPlatformActionListener(actionListener);
			if(actionListener != null) {
				actionListener.onComplete(platform, 1, null);
			}
		} else {
			if(TencentWeibo.NAME.equals(platform.getName())) {
			}
			platform.followFriend("example_account");
		}
	}
	
	/**
	 * Only the two weibo platforms get the tip row and the listener swap.
	 */
	public void onCreate() {
		String weiboName = getPlatformName();
		Log.d(getClass().getName(), "onCreate weiboName" + weiboName);
		if(SinaWeibo.NAME.equals(weiboName) || TencentWeibo.NAME.equals(weiboName)){
			addTipView(weiboName);
			bindPlatformListener(weiboName);
		}
	}
	
	/**
	 * This mirrors onCancel: an error in action 1 is passed on as an error, and an error in any
	 * other action is reported as completion of action 1.
	 */
	public void onError(Platform platMform, int action, Throwable t){
		t.printStackTrace();
		if(action == 1) {
			platMform.setPlatformActionListener(actionListener);
			if(actionListener != null) {
				actionListener.onError(platMform, action, t);
			}
		} else {
			platMform.setPlatformActionListener(actionListener);
			if(actionListener != null) {
				actionListener.onComplete(platMform, 1, null);
			}
		}
	}
	
}
