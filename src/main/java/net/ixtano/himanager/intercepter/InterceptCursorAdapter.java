/*
 * Binds a flat list of intercept records from a cursor, showing each number with its name, an
 * intercept-type label and a caller label looked up asynchronously. Labels are cached by record id
 * in nameCache, and every bind of an id not yet cached starts a lookup with a ListNameCallback;
 * until a label is cached the summary stays empty and hidden. Each row's view tag gets a
 * NumberRecord copy of its columns, and its content and close views get listeners for marking and
 * removing.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.HashMap;
import java.util.Map;
import net.ixtano.himanager.R;

public class InterceptCursorAdapter extends CursorAdapter {

	Cursor cursor;
	Context context;
	Map nameCache;
	InterceptListManager dao;
	Handler handler;
	private LayoutInflater inflater;
	private CallerLabelLookup nameLookup;

	public InterceptCursorAdapter(Context context, Cursor cursor, boolean autoRequery, Handler handler) {
		super(context, cursor, autoRequery);

		this.nameCache = new HashMap();
		this.context = context;
		this.cursor = cursor;
		this.handler = handler;
		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.dao = new InterceptListManager(context);
		this.nameLookup = new CallerLabelLookup(context.getApplicationContext());
	}

	/**
	 * Maps the type_intercept column: 1 to calls, 2 to SMS, 3 to both, and any other value to the
	 * none label.
	 */
	private String getTypeLabel(int type) {
		if (type == 3)
			return this.context.getString(R.string.intercept_type_calls_sms);
		if (type == 1)
			return this.context.getString(R.string.intercept_type_calls);
		if (type == 2)
			return this.context.getString(R.string.intercept_type_sms);
		return this.context.getString(R.string.intercept_type_none);
	}

	private void bindRow(View view, Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String phone = cursor.getString(cursor
				.getColumnIndexOrThrow("phone_number"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		int type = cursor.getInt(cursor.getColumnIndexOrThrow("type_intercept"));
		int district = cursor.getInt(cursor.getColumnIndexOrThrow("district"));
		// A new ViewHolder is built on every bind because the view tag holds the NumberRecord set
		// below, not a holder.
		ViewHolder holder = new ViewHolder(view);
		holder.getIconView().setBackgroundResource(
				R.drawable.ic_bwlist_head);
		// The title is the bare number when the name is empty; otherwise name "Home" and number
		// "123" give "Home(123)".
		holder.getTitleView().setText(
				TextUtils.isEmpty(name) ? phone : new StringBuilder(String
						.valueOf(name)).append("(").append(phone).append(")")
						.toString());
		holder.getText1View().setText(
				new StringBuilder(String.valueOf(getTypeLabel(type)))
						.toString());

		if (!this.nameCache.containsKey(id))
			this.nameLookup.lookupLabel(phone,
					new ListNameCallback(this, id));
		holder.getSummaryView().setText(
				TextUtils.isEmpty((CharSequence) this.nameCache.get(id)) ? ""
						: (String) this.nameCache.get(id));

		holder.getSummaryView().setVisibility(
				TextUtils.isEmpty((CharSequence) this.nameCache.get(id)) ? View.GONE
						: View.VISIBLE);

		NumberRecord record = new NumberRecord();
		record.recordId = id;
		record.phoneNumber = phone;
		record.name = name;
		record.typeIntercept = type;
		record.district = district;
		view.setTag(record);

		holder.getContentView().setOnClickListener(new MarkClassClickListener(
				this, type, phone, name, id));

		holder.getCloseButtonView().setOnClickListener(
				new RemoveItemListener(this, id));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		this.bindRow(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = this.inflater.inflate(
				R.layout.intercept_record_item, null);
		// newView binds right away as well, and CursorAdapter then calls bindView on the new view,
		// so a freshly created row is bound twice.
		this.bindRow(view, cursor);
		return view;
	}
}
