/*
 * Cursor-backed list of intercepted SMS and MMS log entries, with checkboxes for multi-select.
 * bindRow starts a NameLookupTask whose SmsNameCallback writes the title, and a cached
 * caller-label lookup whose SmsNameResultCallback fills nameCache and redraws. It also attaches a
 * SmsItemClickListener carrying a MessageLogRecord for the action menu. selectedIds holds checked
 * row ids, kept by onCheckedChanged and selectAll; getSelectedMessages turns them back into
 * records by scanning the cursor. The stores and the handler are shared with the option and
 * handler classes that restore, delete or trust messages.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.telephony.DualSimSupport;
import net.ixtano.himanager.intercepter.mms.MmsBlockLogStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmsLogAdapter extends CursorAdapter implements
		CompoundButton.OnCheckedChangeListener {
	Context context;
	/**
	 * The cursor passed to the constructor; getSelectedMessages and selectAll iterate it and move
	 * its position.
	 */
	private Cursor cursor;
	private LayoutInflater inflater;
	/**
	 * Checked row _id values as Integer, independent of list positions.
	 */
	private ArrayList selectedIds;
	SmsManager2 smsRestorer;
	MessageLogStore logStore;

	private CallerLabelLookup nameResolver;
	Map nameCache = new HashMap();
	MmsBlockLogStore mmsStore;
	/**
	 * Set from DualSimSupport.isDualPhone; shows or hides the per-row SIM icon.
	 */
	private boolean mmsEnabled;

	public SmsLogAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		this.context = context;
		this.cursor = cursor;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		selectedIds = new ArrayList();

		smsRestorer = new SmsManager2(context.getApplicationContext());
		logStore = new MessageLogStore(context.getApplicationContext());
		mmsStore = new MmsBlockLogStore(this.context.getApplicationContext());
		mmsEnabled = DualSimSupport.isDualPhone(context);

		nameResolver = new CallerLabelLookup(context.getApplicationContext());
	}

	private void bindRow(View view, Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String number = cursor.getString(cursor
				.getColumnIndexOrThrow("phone_number"));
		long timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
		String message = cursor.getString(cursor.getColumnIndexOrThrow("body"));
		// Columns are renamed here: read becomes type, is_reported becomes result, subject becomes
		// address, and field1 becomes the MMS id later carried in MessageLogRecord.priority.
		int type = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
		int result = cursor.getInt(cursor.getColumnIndexOrThrow("is_reported"));
		String address = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
		int mmsId = cursor.getInt(cursor.getColumnIndexOrThrow("field1"));
		int simid = cursor.getInt(cursor.getColumnIndexOrThrow("simid"));

		ViewHolder vh = new ViewHolder(view);
		vh.getIconView().setBackgroundResource((R.drawable.ctc_list_sms));
		TextView tvNameView = vh.getTitleView();
		vh.getIcon2View().setVisibility(mmsEnabled ? View.VISIBLE : View.GONE);
		// simid 1 selects the second-card icon; any other value selects the first.
		vh.getIcon2View().setBackgroundResource(
				simid == 1 ? R.drawable.ic_card2 : R.drawable.ic_card1);
		vh.getText1View().setText(message);
		SimpleDateFormat dfm = new SimpleDateFormat("MM-dd HH:mm:ss");
		vh.getText2View().setText(dfm.format(Long.valueOf(timeMillis)));

		// Runs on every bind, including redraws caused by nameCache updates; the callback writes
		// into the title view captured here.
		NameLookupTask task = new NameLookupTask(context.getApplicationContext(), number, 
					new SmsNameCallback(this, tvNameView, number, result));
		task.execute(new Void[] {});

		// Uncached ids start a label lookup; the message view stays hidden until a non-empty label
		// is stored.
		if (!nameCache.containsKey(id)) {
			nameResolver.lookupLabel(number, new SmsNameResultCallback(this, id));
		}

		vh.getMessageView()
				.setText(
						TextUtils.isEmpty((CharSequence) nameCache.get(id)) ? ""
								: (String) nameCache.get(id));
		vh.getMessageView().setVisibility(
				TextUtils.isEmpty((CharSequence) nameCache.get(id)) ? View.GONE : View.VISIBLE);

		// Tag and listener are set before setChecked, so a callback it fires updates this row's
		// id.
		if (vh.getCheckBox() != null) {
			vh.getCheckBox().setTag(Integer.valueOf(id));
			vh.getCheckBox().setOnCheckedChangeListener(this);
			vh.getCheckBox().setChecked(selectedIds.contains(id));
		}

		MessageLogRecord msgRecord = new MessageLogRecord();
		msgRecord.recordId = id;
		msgRecord.phoneNumber = number;
		msgRecord.content = message;
		msgRecord.timeMillis = timeMillis;
		msgRecord.type = type;
		msgRecord.address = address;
		// priority carries the MMS id; SmsOptionListener treats a positive value as an MMS entry.
		msgRecord.priority = mmsId;
		// A read value of 0 gets the top-panel selector; any other value gets the middle one.
		vh.getContentView()
				.setBackgroundResource(
						type == 0 ? R.drawable.ctc_v15_setting_item_top_panel_selector
								: R.drawable.ctc_v15_setting_item_middle_panel_selector);
		vh.getContentView().setOnClickListener(new SmsItemClickListener(this, msgRecord));
	}

	/**
	 * Nested scan: every cursor row is visited for each selected id, so the cost is selected count
	 * times row count. Unlike bindRow, it also fills status from simid. It moves the shared
	 * cursor's position.
	 */
	public ArrayList getSelectedMessages() {
		ArrayList ids = new ArrayList();
		for (int i = 0; i < selectedIds.size(); i++)
			for (int j = 0; j < cursor.getCount(); j++) {
				cursor.moveToPosition(j);
				int r = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				if (((Integer) selectedIds.get(i)).intValue() == r) {
					MessageLogRecord record = new MessageLogRecord();
					record.recordId = r;
					record.phoneNumber = cursor.getString(cursor
							.getColumnIndexOrThrow("phone_number"));
					record.content = cursor.getString(cursor
							.getColumnIndexOrThrow("body"));
					record.timeMillis = cursor.getLong(cursor
							.getColumnIndexOrThrow("date"));
					record.type = cursor.getInt(cursor
							.getColumnIndexOrThrow("read"));
					record.address = cursor.getString(cursor
							.getColumnIndexOrThrow("subject"));
					record.status = cursor.getInt(cursor.getColumnIndexOrThrow("simid"));
					record.priority = cursor.getInt(cursor.getColumnIndexOrThrow("field1"));

					ids.add(record);
				}
			}
		return ids;
	}

	/**
	 * When true, replaces the selection with every row's _id from the cursor; when false, empties
	 * it. The redraw updates the checkboxes.
	 */
	public void selectAll(boolean seleted) {
		if (seleted) {
			selectedIds.clear();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				selectedIds.add(Integer.valueOf(id));
			}
		} else {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindRow(view, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.v15_list_item_2_s, null);
		this.bindRow(view, cursor);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox cb = (CheckBox) buttonView;
		if (isChecked) {
			if (!selectedIds.contains(cb.getTag()))
				selectedIds.add((Integer) cb.getTag());
		} else if (selectedIds.contains(cb.getTag())) {
			// getTag() returns Object, so remove(Object) removes the Integer value, not an index.
			selectedIds.remove(cb.getTag());
		}
	}

	/**
	 * Created during construction, before the constructor body runs; Handler() binds to that
	 * thread's Looper.
	 */
	Handler handler = new SmsLogHandler(this);
}
