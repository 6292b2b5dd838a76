/*
 * Shows a list of items in a popup beside an anchor view, with an arrow pointing back at the
 * anchor. Callers queue ItemConfig entries with addItem, may choose an animation with
 * setAnimStyle, then call show2. show2 runs the inherited show, turns the queued entries into
 * rows, measures the content, places it on the side of the anchor with more room and picks which
 * arrow to show there. The anchor, window manager and popup window it uses are inherited from
 * BasePopup.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

import java.util.ArrayList;

public class ArrowPopupWindow extends BasePopup {
	/**
	 * Queued by addItem; turned into views only when show2 runs.
	 */
	private ArrayList<ItemConfig> items = new ArrayList();

	private final Context context;

	private final LayoutInflater inflater;

	private final View contentView;

	private final ImageView bottomArrow;

	private final ImageView topArrow;

	private ViewGroup itemContainer;

	private ScrollView scrollView;

	private int itemLimit;

	private int animStyle;
	public ArrowPopupWindow(View view) {
		super(view);
		context = view.getContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.bubble_popup, null);
		topArrow = (ImageView) contentView.findViewById(R.id.arrow_top);
		bottomArrow = (ImageView) contentView.findViewById(R.id.arrow_bottom);
		setContentView(contentView);
		itemContainer = (ViewGroup) contentView
				.findViewById(R.id.popup_item_container);
		scrollView = (ScrollView) contentView
				.findViewById(R.id.popup_item_container_scroller);
		itemLimit = 5;
	}
	/**
	 * A null drawable hides the icon but keeps its space; hasIcon false removes the space entirely
	 * and wins because it is applied second.
	 */
	private View createItemView(String item, Drawable drawable,
			View.OnClickListener clickListener, boolean hasIcon) {
		final RelativeLayout menuItem = (RelativeLayout) inflater.inflate(
				R.layout.popup_item_no_title, null);
		ImageView subTextIcon = (ImageView) menuItem.findViewById(R.id.subIcon);
		TextView subText = (TextView) menuItem.findViewById(R.id.subText);
		if (drawable != null) {
			subTextIcon.setImageDrawable(drawable);
		} else {
			subTextIcon.setVisibility(View.INVISIBLE);
		}
		if (!hasIcon) {
			subTextIcon.setVisibility(View.GONE);
		}
		if (item != null) {
			subText.setText(item);
		}
		if (clickListener != null) {
			menuItem.setOnClickListener(clickListener);
		}
		return menuItem;
	}

	/**
	 * Shows one arrow and hides the other, setting the shown arrow's left margin so its centre
	 * sits at requestedX: requestedX 160 with a 20-pixel arrow gives margin 150. The bottom
	 * arrow's width is used for both arrows.
	 */
	private void showArrow(int whichArrow, int requestedX) {
		final View showArrow = (whichArrow == R.id.arrow_bottom) ? bottomArrow
				: topArrow;
		final View hideArrow = (whichArrow == R.id.arrow_bottom) ? topArrow
				: bottomArrow;

		final int arrowWidth = bottomArrow.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();

		param.leftMargin = requestedX - arrowWidth / 2;

		hideArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each item's enabled flag is passed as hasIcon. Every call appends rows, so rows from an
	 * earlier call stay in the container.
	 */
	private void addItems() {
		for (int i = 0; i < items.size(); i++) {
			final View item = createItemView(items.get(i).getText(), items
					.get(i).getIcon(), items.get(i).getClickListener(),
					items.get(i).enabled);
			item.setFocusable(true);
			item.setClickable(true);
			LogUtil.debug(this, "mTrack" + (itemContainer == null));
			itemContainer.addView(item);
		}
	}

	/**
	 * 5 picks the window animation from where the popup opens: growing from the top below the
	 * anchor, from the right above it. Other values leave the default animation.
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	public void setItemLimit(int itemLimit) {
		this.itemLimit = itemLimit;
	}

	public void addItem(ItemConfig item) {
		items.add(item);
	}

	public void show2() {
		show();
		final int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		final Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		addItems();
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		final int contentHeight = contentView.getMeasuredHeight();
		final int contentWidth = contentView.getMeasuredWidth();

		final int screenWidth = windowManager.getDefaultDisplay().getWidth();
		final int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int xPos;
		// Left-aligned with the anchor, the popup would cross the right screen edge, so its right
		// edge is lined up with the anchor's: screen 480, anchor left 400 and width 60, content
		// 200 give xPos 400 - 140 = 260.
		if (anchorRect.left + contentWidth > screenWidth) {

			xPos = anchorRect.left - (contentWidth - anchor.getWidth());
		} else {
			// Centred under an anchor wider than the content, otherwise sharing the anchor's left
			// edge.
			if (anchor.getWidth() > contentWidth) {

				xPos = anchorRect.centerX() - (contentWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}
		xPos+=10;
		// Arrow position relative to the popup's left edge: with xPos 270 after the shift and
		// anchor centre 430 it is 160.
		final int arrowPos = anchorRect.centerX() - xPos;
		final int yPos;
		final int dyTop = anchorRect.top;
		final int dyBottom = screenHeight - anchorRect.bottom;

		// The popup opens above the anchor only when strictly more room lies above; a tie opens
		// below.
		final boolean abovePivot = dyTop > dyBottom;
		if (abovePivot) {

			// Too tall for the room above: pin near the screen top and shrink the scroller to that
			// room less the anchor's height, so the list scrolls.
			if (contentHeight > dyTop) {

				yPos = 15;
				final ViewGroup.LayoutParams param = scrollView.getLayoutParams();
				param.height = dyTop - anchor.getHeight();
			} else {

				// Bottom edge meets the anchor's top: anchor top 600 and content 300 give yPos
				// 300.
				yPos = anchorRect.top - contentHeight;
			}
		} else {

			yPos = anchorRect.bottom;
			if (contentHeight > dyBottom) {
				final ViewGroup.LayoutParams param = scrollView.getLayoutParams();
				param.height = dyBottom;
			}
		}
		final int arrowBackgroundId = (abovePivot) ? R.id.arrow_top
				: R.id.arrow_bottom;
		showArrow(arrowBackgroundId, arrowPos);
		if (animStyle == 5) {
			popup.setAnimationStyle(abovePivot ? R.style.PopupGrowFromRight : R.style.PopupGrowFromTop);
		}
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
		LogUtil.debug(ArrowPopupWindow.this, "show:" + xPos + "," + yPos);
	}


}
