package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.power.PowerModeConfig;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * A power-mode tile: icon over title, highlighted while checked. A long press on a stored mode
 * shows a delete badge; tapping it asks before DeleteClickListener removes the mode.
 */
public class WidgetBigToggleButton extends FrameLayout {
	final Context context;
	final PowerModeConfig mode;
	final OnDataChangedListener dataChangedListener;
	private final ImageView icon;
	private final TextView title;
	private final ImageView deleteIcon;

	public WidgetBigToggleButton(Context context, PowerModeConfig mode,
			OnDataChangedListener dataChangedListener) {
		super(context);
		this.context = context;
		this.mode = mode;
		this.dataChangedListener = dataChangedListener;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		icon = new ImageView(context);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		content.addView(icon);
		content.addView(title);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		deleteIcon = new ImageView(context);
		deleteIcon.setImageResource(android.R.drawable.ic_delete);
		deleteIcon.setVisibility(View.GONE);
		deleteIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DialogHelper(WidgetBigToggleButton.this.context).showDialogWithListeners(
						WidgetBigToggleButton.this.context.getString(R.string.delete),
						WidgetBigToggleButton.this.mode.modeName,
						WidgetBigToggleButton.this.context.getString(android.R.string.ok),
						new DeleteClickListener(WidgetBigToggleButton.this),
						WidgetBigToggleButton.this.context.getString(android.R.string.cancel), null);
			}
		});
		addView(deleteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		// Only stored modes can be deleted: not the add button (2000) and not a default mode.
		if (dataChangedListener != null && mode.modeId != 2000 && !mode.isDefault) {
			setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v) {
					setShowDeleteIcon(true);
					return true;
				}
			});
		}
		refreshState();
	}

	public PowerModeConfig getMode() {
		return mode;
	}

	public void setTextAndIcon(String text, int iconRes) {
		title.setText(text);
		icon.setImageResource(iconRes);
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
		setBackgroundColor(checked ? Color.rgb(0xcc, 0xe8, 0xf4) : Color.TRANSPARENT);
	}

	/**
	 * Marks the mode that is in force now and hides the delete badge.
	 */
	public void refreshState() {
		setShowDeleteIcon(false);
		setChecked(mode.modeId == new PowerPrefs(context).getPowerMode());
	}

	public boolean isDeleteIconShown() {
		return deleteIcon.getVisibility() == View.VISIBLE;
	}

	public void setShowDeleteIcon(boolean show) {
		deleteIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
