/*
 * Drives a two-level list of mark groups and the phone numbers marked in each: group rows come
 * from the cursor passed in, and each group's children from getChildrenCursor using the group's
 * _id. Views are created once with a holder in their tag and rebound on every recycle; caller
 * labels are fetched asynchronously and cached by record id in nameCache, and NameResolvedCallback
 * refreshes the list when one arrives. A single onClick serves every row control, telling them
 * apart by view id and reading the record or group id from each view's tag, and the menus it opens
 * hand off to GroupMenuListener and ChildMenuListener.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.intercepter.ActAddMarkPhone;

public class InterceptTreeAdapter extends CursorTreeAdapter implements
		View.OnClickListener {

	private DialogHelper dialog;
	MarkedNumberStore dao;
	private CallerLabelLookup nameLookup;
	Map nameCache;
	Context context;
	/**
	 * The group cursor; the delete actions here and in the menu listeners requery it to refresh
	 * the tree.
	 */
	Cursor cursor;

	/**
	 * Reassigned from the view tag at the start of each bind, so these fields always refer to the
	 * row bound last.
	 */
	private ChildHolder childHolder;
	private GroupHolder groupHolder;

	public InterceptTreeAdapter(Cursor c, final Context context,
			boolean autoRequery) {
		super(c, context, autoRequery);
		this.nameCache = new HashMap();
		this.context = context;
		this.cursor = c;
		this.dao = new MarkedNumberStore(context);
		this.dialog = new DialogHelper(context);
		this.nameLookup = new CallerLabelLookup(
				context.getApplicationContext());
	}

	@Override
	protected void bindChildView(View convertView, Context context,
			final Cursor cursor, boolean isLastChild) {
		childHolder = (ChildHolder) convertView.getTag();
		int id = cursor.getInt(cursor
				.getColumnIndex("_id"));
		String phoneNumber = cursor.getString(cursor
				.getColumnIndexOrThrow("phone_number"));
		cursor.getString(cursor
				.getColumnIndexOrThrow("field1"));
		childHolder.phone = phoneNumber;
		// A lookup starts only for an uncached id; its callback stores the label and calls
		// notifyDataSetChanged, which rebinds this row with the cached value.
		if (!this.nameCache.containsKey(id)) {
			nameLookup.lookupLabel(phoneNumber, new NameResolvedCallback(this, id));
		}
		childHolder.title.setText(childHolder.phone);

		// The summary is hidden while no label is cached or the cached label is empty.
		childHolder.subtitle
				.setVisibility(TextUtils.isEmpty((CharSequence) this.nameCache
						.get(id)) ? View.GONE
						: View.VISIBLE);
		childHolder.subtitle.setText(TextUtils
				.isEmpty((CharSequence) this.nameCache.get(id)) ? "" : (String) this.nameCache
				.get(id));

		// Both clickable views carry the record id for onClick, but the content tag is then
		// replaced by a NumberRecord, which is what onClick's content case casts to.
		childHolder.deleteButton.setTag(id);
		childHolder.deleteButton.setOnClickListener(this);
		childHolder.content.setTag(id);

		NumberRecord record = new NumberRecord();
		record.recordId = id;
		// The record's name is set to the phone number too, so the child menu works from the
		// number alone.
		record.name = childHolder.phone;
		record.phoneNumber = childHolder.phone;
		childHolder.content.setTag(record);
		childHolder.content.setOnClickListener(this);

		// A cached label's callback above has already closed the child cursors.
		convertView.setId(id);
	}

	@Override
	protected void bindGroupView(View convertView, Context context,
			final Cursor cursor, boolean isExpanded) {
		int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
		// The count comes from a separate store query on every group bind rather than from the
		// child cursor.
		int count = dao.countMarkedNumbersByClass(groupId);
		groupHolder = (GroupHolder) convertView.getTag();
		groupHolder.title.setText(cursor.getString(cursor.getColumnIndex("name"))
				+ "(" + count + ")");

		// Mark class type "1" gets the call-log icon, "2" the SMS icon, and anything else resource
		// 0, which leaves no left drawable.
		int type = 0;
		String mType = dao.getMarkClassType(groupId);
		if (mType.equals("1"))
			type = R.drawable.ic_calllog;
		else if (mType.equals("2")) {
			type = R.drawable.ic_sms;
		}

		groupHolder.title.setCompoundDrawablesWithIntrinsicBounds(type, 0, 0, 0);
		// Both icons carry the group id for onClick: icon1 opens the add-number screen and icon
		// opens the group menu.
		groupHolder.icon1.setTag(groupId);
		groupHolder.icon1.setOnClickListener(this);
		groupHolder.icon.setTag(groupId);
		groupHolder.icon.setOnClickListener(this);

		convertView.setId(groupId);
	}

	@Override
	protected Cursor getChildrenCursor(Cursor groupCursor) {
		// Called by CursorTreeAdapter with the group cursor positioned on one group; returns that
		// group's marked numbers.
		int groupId = groupCursor.getInt(groupCursor
				.getColumnIndexOrThrow("_id"));
		return dao.getMarkedNumbersByClass(groupId);
	}

	@Override
	protected View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				R.layout.intercept_record_item, null);
		// Child rows are inset by 30 pixels on the left and right.
		view.setPadding(30, 0, 30, 0);

		ChildHolder holder = new ChildHolder(this);
		holder.title = (TextView) view.findViewById(android.R.id.title);
		holder.subtitle = (TextView) view.findViewById(android.R.id.summary);
		holder.deleteButton = view.findViewById(android.R.id.closeButton);
		holder.content = view.findViewById(android.R.id.content);
		view.setTag(holder);

		return view;
	}

	@Override
	protected View newGroupView(Context context, Cursor cursor,
			boolean isExpanded, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				R.layout.intercept_tree_child_item, null);

		GroupHolder holder = new GroupHolder(this);
		holder.content = (RelativeLayout) view
				.findViewById(android.R.id.content);
		holder.title = (TextView) view.findViewById(android.R.id.title);
		holder.icon1 = (ImageView) view.findViewById(android.R.id.icon1);
		holder.icon = (ImageView) view.findViewById(android.R.id.icon);
		view.setTag(holder);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Cases are the framework ids assigned to the holder views in newChildView and
		// newGroupView, so any new control needs one of those ids and a matching case here.
		switch (v.getId()) {
		case android.R.id.closeButton:
			// Deletes a single number by the record id from the tag, then requeries so the tree
			// drops it.
			int rid1 = ((Integer) v.getTag()).intValue();
			dao.deleteMarkedNumber(rid1);
			cursor.requery();
			ToastUtils.showShortToast(context,
					context.getString(R.string.toast_deleted));
			break;
		case android.R.id.icon1:
			int cId = ((Integer) v.getTag()).intValue();
			Intent intent = new Intent(context, ActAddMarkPhone.class);
			// The add-number screen receives the group id as the int extra "classId".
			intent.putExtra("classId", cId);
			context.startActivity(intent);
			break;
		case android.R.id.icon:
			final int cId1 = ((Integer) v.getTag()).intValue();
			String[] items = { context
					.getString(R.string.mark_group_clear), context
			.getString(R.string.mark_group_delete) };
			// Item 0 clears the group and item 1 deletes it, matching GroupMenuListener's cases.
			dialog.showListDialog("", items, new GroupMenuListener(this, cId1));
			break;
		case android.R.id.content:
			final NumberRecord record = (NumberRecord) v.getTag();

			// Entries come from a string array whose order must match ChildMenuListener: index 0
			// deletes, index 1 shows the getBlacklistMessage result.
			String[] menu = context.getResources().getStringArray(R.array.array_marked_phone_dialog);

			dialog.showListDialog(new StringBuilder(context.getString(R.string.mark_number_menu_title))
					.append(record.phoneNumber).toString(), menu,
					new ChildMenuListener(this, record));
		}
	}
}
