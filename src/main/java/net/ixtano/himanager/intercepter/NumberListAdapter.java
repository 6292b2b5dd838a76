/*
 * Cursor-backed list of intercept-list numbers. Each bind reads the row's columns and shows the
 * name as title, or the number when the name is empty, with the number beneath. It also tags the
 * row view with a NumberRecord copy of those values. A caller-label lookup per record id fills
 * nameCache through NumberNameCallback, which redraws the list. Tapping the row opens
 * NumberEditListener's dialog; the close button goes to ItemClickListener with the record id.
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

import net.ixtano.himanager.R;

import java.util.HashMap;
import java.util.Map;

public class NumberListAdapter extends CursorAdapter {
	Context context;
	private LayoutInflater inflater;
	InterceptListManager numberStore;
	Cursor cursor;
	Handler handler;
	private CallerLabelLookup nameResolver;
	Map nameCache = new HashMap();

	public NumberListAdapter(Context context, Cursor cursor,
			boolean autoRequery, Handler handler) {
		super(context, cursor, autoRequery);
		this.context = context;
		this.cursor = cursor;
		this.handler = handler;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		numberStore = new InterceptListManager(context);
		nameResolver = new CallerLabelLookup(context.getApplicationContext());
	}

	private void bindRow(View view, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
		// columns.
		int recordId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String number = cursor.getString(cursor
				.getColumnIndexOrThrow("phone_number"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		int blocknumtype = cursor.getInt(cursor
				.getColumnIndexOrThrow("type_intercept"));
		int rcgId = cursor.getInt(cursor.getColumnIndexOrThrow("district"));

		// A new ViewHolder is built on each bind, because the view's tag carries the NumberRecord
		// instead of a holder.
		ViewHolder vh = new ViewHolder(view);
		vh.getIconView().setBackgroundResource(R.drawable.ctc_list_block_call);
		String displayText = name;
		if (TextUtils.isEmpty(name))
			displayText = number;
		vh.getTitleView().setText(displayText);
		String orignal = number;
		vh.getText1View().setText(orignal);
		NumberRecord numrec = new NumberRecord();
		numrec.recordId = recordId;
		numrec.phoneNumber = number;
		numrec.name = name;
		numrec.typeIntercept = blocknumtype;
		numrec.district = rcgId;
		view.setTag(numrec);

		// Only uncached ids start a lookup. The summary stays hidden until the callback has stored
		// a non-empty label.
		if (!nameCache.containsKey(recordId)) {
			nameResolver.lookupLabel(number, new NumberNameCallback(this, recordId));
		}
		vh.getSummaryView().setText(
				TextUtils.isEmpty((CharSequence) nameCache.get(recordId)) ? ""
						: (String) nameCache.get(recordId));
		vh.getSummaryView().setVisibility(
				TextUtils.isEmpty((CharSequence) nameCache.get(recordId)) ? View.GONE
						: View.VISIBLE);
		vh.getContentView().setOnClickListener(
				new NumberEditListener(this, blocknumtype, number, name,
						recordId));
		vh.getCloseButtonView().setOnClickListener(new ItemClickListener(this, recordId));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindRow(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.v15_list_item_3_s, null);
		// Binds at once; CursorAdapter also calls bindView after newView, so a new row is bound
		// twice from the same cursor row.
		bindRow(view, cursor);
		return view;
	}
}
