/*
 * Clickable row made from a LinearLayout that inflates a list-item layout into itself, takes its
 * icon and label text from XML attributes, draws the icon left of the label and uses smaller
 * padding when an icon is set.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ViewUtils;

public class IconButton extends LinearLayout {

	private TextView label;
	private Drawable icon;

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(
				R.layout.part_list_item_no_summary, this, true);
		label = (TextView) findViewById(android.R.id.text1);

		// This must follow the label lookup, since the text attribute is written straight into
		// label.
		readAttributes(context, attrs);

		setBackgroundResource(R.drawable.btn_IconButton);
		setClickable(true);
		
		label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		// Padding is 10 dp on all sides without an icon and 6 dp with one.
		if (icon == null){
			int padding = ViewUtils.dpToPx(context, 10.0F);
			this.setPadding(padding, padding, padding, padding);
		}else{
			int padding = ViewUtils.dpToPx(context, 6.0F);
			this.setPadding(padding, padding, padding, padding);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconButton);

		int attrNum = a.getIndexCount();
		for (int attr = 0; attr < attrNum; attr++) {
			int attrValue = a.getIndex(attr);

			switch (attrValue) {
				// getIndex gives positions within R.styleable.IconButton, so these cases depend on
				// src and text keeping that order.
				case 0:// src
					this.icon = a.getDrawable(attrValue);
					break;
				case 1:// text
					this.label.setText(a.getString(attrValue));
					break;
			}
		}

		// The TypedArray is not read after this.
		a.recycle();
	}

	public void setText(String text) {
		this.label.setText(text);
	}
}
