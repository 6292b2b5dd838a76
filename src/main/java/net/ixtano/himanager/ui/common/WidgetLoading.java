/*
 * Builds a centered vertical loading indicator: a fixed-size spinning icon above a gray caption.
 * The attribute constructor creates both child views and then reads the caption from XML. The
 * rotation animation is started again each time the window visibility changes. Built with only a
 * context, no children are made and the icon stays null.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.common.util.DisplayUtils;
import net.ixtano.himanager.R;

public class WidgetLoading extends LinearLayout {

	ImageView icon;
	TextView label;

	public WidgetLoading(Context context) {
		super(context);
	}

	public WidgetLoading(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		icon = new ImageView(context);
		icon.setImageResource(R.drawable.ic_loading);
		// The icon is 80 dp square, converted to pixels for the current display density.
		LayoutParams ivParams = new LayoutParams((int) DisplayUtils.dpToPx(context, 80.0F),
				(int) DisplayUtils.dpToPx(context, 80.0F));
		icon.setLayoutParams(ivParams);

		label = new TextView(context);
		// Giving the caption the platform message id lets callers find it with findViewById.
		label.setId(android.R.id.message);
		label.setPadding(0, 10, 0, 0);
		label.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setTextColor(getResources().getColor(R.color.mid_gray));
		
		addView(icon);
		addView(label);

		// Runs after the label exists, because attribute index 0 writes straight into it.
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetLoading);
		for (int j = 0; j < tArray.getIndexCount(); j++) {
			int attr = tArray.getIndex(j);
			switch (attr) {
			// Index 0 is the first attribute declared in the WidgetLoading styleable, the caption
			// text; only attributes present in XML are visited by this loop.
			case 0:
				label.setText(tArray.getString(attr));
				break;
			}
		}
		// obtainStyledAttributes hands out a pooled array that must be recycled once it has been
		// read.
		tArray.recycle();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The icon is null when the context-only constructor was used, so there is nothing to
		// animate.
		if (icon == null) {
			return;
		}
		// A fresh animation is loaded on every call and replaces whatever animation the icon was
		// running.
		Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
		icon.startAnimation(rotation);
	}

	public void setText(String labelText) {
		label.setText(labelText);
	}
}
