package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixtano.himanager.R;

import java.util.ArrayList;

/**
 * Popup window with bubble background and ToggleButton for switches
 * 
 * 
 */
public class ToggleBubblePopup extends BasePopup {
	/** item container */
	private ViewGroup itemContainer;

	/** ScrollView to hold items. */
	private ScrollView scrollView;

	/** Contains the bulk of the content. */
	private LinearLayout contentLayout;

	/** Icon in the footer. */
	private final ImageView iconView;

	/** Inflated content view of the popup window. */
	private final View contentView;

	/** Inflated footer view for the popup window. */
	private final View footerView;

	/** Layout inflater used to create the popup views. */
	private final LayoutInflater inflater;

	/** Context used for various system access. */
	private final Context context;

	/** List of the items that this popup window manages. */
	private ArrayList<ItemData> items = new ArrayList<ItemData>();

	/** Offset value set by {@link #setOffset(int)}. */
	private int offset;

	/** Amount of padding on the top and bottom of the content. */
	private int paddingBottom;
	private int paddingTop;
	/**
	 * Constructor.
	 * 
	 * @param v
	 *            The view that started the popup.
	 */
	public ToggleBubblePopup(View v) {
		super(v);

		// find the context in the view that was passed
		context = v.getContext();

		// grab the layout inflater for instantiation of the popup's children
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// inflate the content view and footer view so that we can add items to
		// them later
		contentView = inflater.inflate(R.layout.bubble_popup_toggle, null);
		footerView = inflater.inflate(R.layout.popup_toggle_footer_arrow, null);

		// set the content view of the popup window so that dimensions can be
		// calculated
		iconView = (ImageView) contentView.findViewById(R.id.footer);
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.popup_layout);
		setContentView(contentView);

		// set the top and bottom padding values such that the popup window can
		// be positioned correctly relative to the anchor view
		paddingBottom = contentLayout.getPaddingBottom();
		paddingTop = contentLayout.getPaddingTop();

		// find the item container within the popup so that items can be added
		// to it
		itemContainer = (ViewGroup) contentView
				.findViewById(R.id.popup_item_container);
		scrollView = (ScrollView) contentView
				.findViewById(R.id.popup_item_container_scroller);
	}

	/**
	 * Adds the items in the item list to the itemContainer.
	 */
	private void addItems() {
		// add each entry to the container

		for (int ix = 0; ix < items.size(); ix++) {

			// The item's summary becomes the toggle's off text and its description the on text.
			View item = createItemView(items.get(ix).getTitle(), items.get(ix).getIcon(), items
					.get(ix).getClickListener(), items.get(ix).isChecked(),items.get(ix).getSummary(),items.get(ix).getDescription());
			item.setFocusable(true);
			item.setClickable(true);
			itemContainer.addView(item);
		}
	}

	/**
	 * Builds one row. The toggle has no listener and is not clickable, so it only displays the
	 * state; taps on the content area go to clickListener. Null texts keep the toggle's default
	 * labels.
	 */
	public View createItemView(String title, Drawable drawable,
			View.OnClickListener clickListener, boolean checked, String toggleOffText,
			String toggleOnText) {
		final LinearLayout menuItem = (LinearLayout) inflater.inflate(
				R.layout.item_title_toggle, null);

		LinearLayout actionItem = (LinearLayout) menuItem
				.findViewById(android.R.id.content);
		ImageView subTextIcon = (ImageView) menuItem
				.findViewById(android.R.id.icon);
		TextView subText = (TextView) menuItem.findViewById(android.R.id.title);
		ToggleButton toggle = (ToggleButton) menuItem
				.findViewById(android.R.id.toggle);
		toggle.setOnCheckedChangeListener(null);
		toggle.setClickable(false);
		if (toggleOffText != null) {
			toggle.setTextOff(toggleOffText);
		}
		if (toggleOnText != null) {
			toggle.setTextOn(toggleOnText);
		}

		if (drawable != null) {
			subTextIcon.setImageDrawable(drawable);
		}
		if (title != null) {
			subText.setText(title);
		}
		if (toggle != null) {
			toggle.setChecked(checked);
		}

		if (actionItem != null) {
			actionItem.setOnClickListener(clickListener);
		}
		return menuItem;
	}

	/**
	 * Sets the offset value.
	 * 
	 * @param offset
	 *            The offset to store.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Adds an item to the popup window.
	 * 
	 * @param item
	 *            The item to add.
	 */
	public void addItem(ItemData item) {
		items.add(item);
	}

	/**
	 * Each call adds the item views to the container again, so call it once per instance.
	 */
	public void show3() {
		super.show();

		// Track anchor location
		final int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		final Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		// Add items to the popup
		addItems();

		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int contentHeight = contentView.getMeasuredHeight();
		final int contentWidth = contentView.getMeasuredWidth();

		int xPos;
		final int yPos;
		// Horizontal placement uses only the screen width: the popup's right edge sits a quarter
		// of its width from the screen edge. For example, screen 720 and content 200 give x = 470.
		final int screenWidth = windowManager.getDefaultDisplay().getWidth();
		final int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Width of the footer's icon
		final int arrowWidth = footerView.findViewById(android.R.id.icon2).getWidth();

		// Centred on the anchor; not used for the final placement
		xPos = anchorRect.centerX() - (arrowWidth + contentWidth / 2);

		/* Figure out where to place the popup window */
		final int dyTop = anchorRect.top;
		final int dyBottom = screenHeight - anchorRect.bottom;
		// On a tie the popup goes below the anchor.
		final boolean onTop = dyTop > dyBottom;
		if (onTop) {
			// Align with the bottom, above the pivot point
			if (contentHeight > dyTop) {
				// Too tall for the space above: the popup is pinned 15 px from the top and the
				// scroll area is shrunk to that space less the anchor height.
				yPos = 15;
				ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
				lp.height = dyTop - anchor.getHeight();
			} else {
				// The popup overlaps the lower half of the anchor. For example, anchor top 800 and
				// height 100, content 300, padding 10: y = 800 - 300 + 50 + 20 = 570.
				yPos = anchorRect.top - contentHeight + anchorRect.height() / 2
						+ paddingBottom * 2;
			}
		} else {
			// Align with the pivot point directly below the anchor
			yPos = anchorRect.bottom - (anchorRect.height() / 2 + paddingTop * 2);
			// For example, anchor bottom 300 and height 100 with top padding 10 give y = 230; the
			// scroll area is then clamped to the space below.
			if (contentHeight > dyBottom) {
				ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
				lp.height = dyBottom;
			}
		}

		// Content sits at the bottom when shown above the anchor, else at the top
		int gravity = onTop ? Gravity.BOTTOM : Gravity.TOP;
		contentLayout.setGravity(gravity);
		// Place the popup towards the right edge of the screen
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
				screenWidth - (int) (contentWidth * 1.25), yPos);
	}
}
