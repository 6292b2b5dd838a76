/*
 * Mutable holder for an item's icon, title, description, summary, checked state and click
 * listener. The object values start as null and checked starts false.
 */
package net.ixtano.himanager.ui.common;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 数据项
 * 
 */
public class ItemData {

	private Drawable icon;
	private String title;
	private String description;
	private String summary;
	private boolean checked;
	private View.OnClickListener clickListener;

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only stores the flag; nothing here redraws a view.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public boolean isChecked() {
		return checked;
	}
}
