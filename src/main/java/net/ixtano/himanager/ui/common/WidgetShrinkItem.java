/*
 * A collapsible row: tapping the title shows or hides a detail area and flips the arrow beside the
 * title. Title, detail, button text, progress and the initial expanded state come from XML. The
 * expanded state is applied once the attributes have been read. Callers can replace the title or
 * icon click handling with their own listeners.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class WidgetShrinkItem extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private TextView detailView;
	private ProgressBar progressBar;
	private Button button;
	private View detailContainer;
	/**
	 * Holds only the starting state from XML; later toggling changes the views, not this field.
	 */
	private boolean detailShown = false;
	private boolean customClick;
	private ImageView imageView;

	public WidgetShrinkItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_shrink_item, this, true);
		detailContainer = findViewById(R.id.settingShrinkItemDetailContainter);
		titleView = (TextView) findViewById(R.id.settingShrinkItemTitle);
		detailView = (TextView) findViewById(R.id.settingShrinkItemDetail);
		progressBar = (ProgressBar) findViewById(R.id.settingShrinkItemProgress);
		button = (Button) findViewById(android.R.id.button1);
		imageView = (ImageView) findViewById(R.id.settingShrinkItemIcon);

		titleView.setOnClickListener(this);
		// The icon shares this class's handler, but onClick acts only on the title id, so icon
		// taps do nothing until setImgSettingOnClickListener replaces the handler.
		imageView.setOnClickListener(this);
		applyAttributes(context, attrs);
		// Runs after the attributes so the XML expanded flag takes effect; without it the row
		// starts collapsed.
		setDetailShow(detailShown);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetShrinkItem);
		for (int j = 0; j < tArray.getIndexCount(); j++) {
			int attr = tArray.getIndex(j);
			switch (attr) {
			case 0:
				setTitle(tArray.getString(attr));
				break;
			case 1:
				setDetail(tArray.getString(attr));
				break;
			case 2:
				setButtonText(tArray.getString(attr));
				break;
			case 3:
				detailShown = tArray.getBoolean(attr, false);
				break;
			case 4:
				setProgress(tArray.getInt(attr, 0));
				break;
			}
		}
		tArray.recycle();
	}

	public boolean isDetailVisible() {
		// isShown is also false when any ancestor is hidden, so a title tap in that case expands
		// the detail whatever its own visibility is.
		return detailContainer.isShown();
	}

	public Button getButton() {
		return button;
	}

	public ImageView getImageView() {
		return imageView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.settingShrinkItemTitle:
				// Inverts the current visibility; no other view id is handled.
				setDetailShow(!isDetailVisible());
				break;

		}

	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setDetail(String detail) {
		detailView.setText(detail);
	}

	public void setDetailShow(boolean isShow) {
		if (isShow) {
			detailContainer.setVisibility(VISIBLE);
			// An expanded row shows the up arrow, and a collapsed row shows the down arrow.
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gray_arrow_up, 0, 0, 0);
		} else {
			detailContainer.setVisibility(GONE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_arrow_down, 0, 0, 0);
		}
	}

	public void setImgSettingOnClickListener(View.OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

	public void setProgress(int progress) {
		// ProgressBar clamps the value into its own 0..max range.
		progressBar.setProgress(progress);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleOnClickListener(View.OnClickListener listener) {
		// Replaces the built-in expand/collapse handler with a wrapper that holds this item and
		// the caller's listener.
		titleView.setOnClickListener(new ShrinkItemClickListener(this, listener));
		customClick = true;
	}
}
