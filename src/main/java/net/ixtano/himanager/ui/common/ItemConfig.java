/*
 * Mutable holder for an item's icon, text, click listener and enabled flag. Every value except the
 * flag starts as null until its setter runs.
 */
package net.ixtano.himanager.ui.common;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ItemConfig {

	private Drawable icon;
	private String text;
	private View.OnClickListener clickListener;
	/**
	 * Starts true. It is package-private and has no getter here, and setEnabled changes it.
	 */
	boolean enabled = true;

	public void setIcon(final Drawable icon) {
		this.icon = icon;
	}

	public void setClickListener(final View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
