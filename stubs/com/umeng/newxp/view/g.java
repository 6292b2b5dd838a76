// Stand-in for the Umeng "newxp" ads SDK view (com.umeng.newxp.view.g, obfuscated). It has no ad
// to show: the ad list stays empty and no promo entry is added.
package com.umeng.newxp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class g {
	final Context context;
	final com.umeng.newxp.c.a options;

	public g(Context context, com.umeng.newxp.c.a options) {
		this.context = context;
		this.options = options;
	}

	/** fills an ad list: no ad */
	public void a(ViewGroup parent, ListView list) {
	}

	public void a(j viewOptions) {
	}

	/** shows a promo entry: no ad */
	public void a(int style, View anchor, Drawable[] icons) {
	}
}
