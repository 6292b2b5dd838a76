/*
 * Inflates a labelled progress row and styles it as one of five fixed indicators chosen by an XML
 * style value: memory, phone storage, SD card, CPU or external SD card. The style sets the title
 * text, the title icon, the marker icon beside the detail text and the progress bar drawable.
 * After construction, callers only push values in through setTexts and setProgress. They can also
 * show or hide the bottom divider.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class WidgetProgressIndicator extends FrameLayout {

	/**
	 * Read from attribute index 0; it stays 0 when the attribute is absent.
	 */
	private int style;
	private Drawable icon;

	private TextView titleView;
	private TextView valueView;
	private ProgressBar progressBar;
	private TextView detailView;
	private TextView labelView;
	/**
	 * Stays empty when the style matches none of the cases, so the title then shows no text and no
	 * icon.
	 */
	private String title = "";

	public WidgetProgressIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must come first, because applyAttributes can look up the bottom line view.
		LayoutInflater.from(context).inflate(R.layout.widget_progress_indicator, this, true);
		applyAttributes(context, attrs);

		titleView = (TextView) findViewById(R.id.indicator_title);
		detailView = (TextView) findViewById(R.id.indicator_detail);
		valueView = (TextView) findViewById(R.id.indicator_value);
		labelView = (TextView) findViewById(R.id.indicator_label);
		progressBar = (ProgressBar) findViewById(R.id.indicator_progress);

		// Values 1 to 5 each pick a resource set. CPU uses the red progress and marker drawables,
		// phone storage uses green, and memory and both SD card styles use blue.
		switch (this.style) {
		case 1:
			title = getResources().getString(R.string.indicator_memory);
			icon = getResources().getDrawable(R.drawable.ic_ram);
			detailView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_widget_blue_ret), null,
					null, null);
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pb_blue));
			break;
		case 2:
			title = getResources().getString(R.string.indicator_phone_storage);
			icon = getResources().getDrawable(R.drawable.ic_soft_rom);
			detailView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_widget_green_ret),
					null, null, null);
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pb_green));
			break;
		case 3:
			title = getResources().getString(R.string.indicator_sdcard);
			icon = getResources().getDrawable(R.drawable.ic_sdcard);
			detailView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_widget_blue_ret),
					null, null, null);
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pb_blue));
			break;
		case 4:
			title = getResources().getString(R.string.indicator_cpu);
			icon = getResources().getDrawable(R.drawable.ic_cpu);
			detailView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_widget_red_ret),
					null, null, null);
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pb_red));
			break;
		case 5:
			title = getResources().getString(R.string.indicator_ext_sdcard);
			icon = getResources().getDrawable(R.drawable.ic_sdcard);
			detailView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_widget_blue_ret),
					null, null, null);
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pb_blue));
			break;
		}

		titleView.setText(title);
		// icon is null for unknown styles, which clears any left drawable on the title.
		titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetProgressIndicator);
		for (int j = 0; j < tArray.getIndexCount(); j++) {
			int attr = tArray.getIndex(j);
			switch (attr) {
			case 0:
				this.style = tArray.getInt(attr, 0);
				break;
			case 1:
				// The divider is shown unless the attribute is set to false.
				findViewById(R.id.bottom_line).setVisibility(tArray.getBoolean(attr, true) ? VISIBLE : GONE);
				break;
			}
		}
		tArray.recycle();
	}

	public void setTexts(String label, String detail, String value) {
		labelView.setText(label);
		detailView.setText(detail);
		valueView.setText(value);
	}

	public void setProgress(int value) {
		// ProgressBar clamps the value into its own 0..max range.
		progressBar.setProgress(value);
	}

	public void setShowLine(boolean show) {
		findViewById(R.id.bottom_line).setVisibility(show ? VISIBLE : GONE);
	}
}
