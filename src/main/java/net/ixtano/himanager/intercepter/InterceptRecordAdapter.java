/*
 * Backs a list of intercepted call and message records held in an in-memory ArrayList of
 * SmsLogRecord, with optional checkboxes for multi-select. getView draws each row and starts a
 * caller-label lookup whose RecordNameCallback fills nameCache and redraws the list. Each row also
 * gets a RecordClickListener that opens the report dialog. selectedIds holds record ids;
 * onCheckedChanged and selectAll keep it current, and getSelectedItems reads it back. The report
 * flow shares state through this adapter: the click and confirm listeners set dialog and
 * selectedItem, and RecordHandler updates selectedItem.state when the report result arrives.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.TimeFormatUtils;
import net.ixtano.himanager.ui.common.WheelInputDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterceptRecordAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {
	Context context;

	private boolean checkable;
	private ArrayList items;
	/**
	 * Record ids (boxed Integer) of checked rows, in the order they were checked. They are ids,
	 * not positions, so the selection survives view recycling.
	 */
	private ArrayList selectedIds;

	private LayoutInflater inflater;
	/**
	 * Record the last report was sent for; RecordHandler writes its new state here.
	 */
	SmsLogRecord selectedItem;

	MarkedNumberStore optionSource;
	NumberReporter sender;
	/**
	 * Report dialog currently shown; RecordConfirmListener reads the chosen reason from it.
	 */
	WheelInputDialog dialog;

	private CallerLabelLookup nameResolver;
	/**
	 * Caller labels keyed by boxed record id. A key is present once its lookup has answered, even
	 * with an empty label, so getView starts no new lookup for it.
	 */
	Map nameCache = new HashMap();

	public InterceptRecordAdapter(Context context, ArrayList items,
			boolean checkable) {
		this.context = context;
		this.items = items;
		this.checkable = checkable;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		selectedIds = new ArrayList();

		optionSource = new MarkedNumberStore(context.getApplicationContext());
		sender = new NumberReporter(context.getApplicationContext());
		nameResolver = new CallerLabelLookup(context.getApplicationContext());
	}

	/**
	 * Checks every selected id against every item and returns new SmsLogRecord copies carrying
	 * only phoneNumber, timeMillis and address; other fields keep their defaults. Results follow
	 * selection order, and an id matching several items yields one copy per match.
	 */
	public ArrayList getSelectedItems() {
		ArrayList ids = new ArrayList();
		for (int i = 0; i < selectedIds.size(); i++) {
			int selectedId = ((Integer) selectedIds.get(i)).intValue();
			for (int j = 0; j < items.size(); j++) {
				if (selectedId == ((SmsLogRecord) items.get(j)).recordId) {
					SmsLogRecord r = new SmsLogRecord();
					r.phoneNumber = ((SmsLogRecord) items.get(j)).phoneNumber;
					r.timeMillis = ((SmsLogRecord) items.get(j)).timeMillis;
					r.address = ((SmsLogRecord) items.get(j)).address;
					ids.add(r);
				}
			}
		}
		return ids;
	}

	/**
	 * When true, replaces the selection with every item's id; when false, empties it. Then redraws
	 * so the checkboxes reflect the change.
	 */
	public void selectAll(boolean seleted) {
		if (seleted) {
			selectedIds.clear();
			for (int i = 0; i < items.size(); i++) {
				int id = ((SmsLogRecord) items.get(i)).recordId;
				selectedIds.add(Integer.valueOf(id));
			}
		} else {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A fresh row stores its ViewHolder in the tag, and a recycled row reuses it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.v15_list_item_2_s, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SmsLogRecord record = (SmsLogRecord) items.get(position);
		int id = record.recordId;
		String number = record.phoneNumber;
		long date = record.dateMillis;
		long time = record.timeMillis;
		String name = record.address;
		int type = record.kind;

		vh.getIconView().setBackgroundResource(
				TextUtils.isEmpty(name) ? R.drawable.ctc_list_phone
						: R.drawable.ctc_list_sms);

		String orignal = number;

		// States 1, 2 and 3 append the bracketed block, trust or reported string to the number;
		// any other state shows the bare number. RecordHandler sets 2 or 3 after a report.
		if (1 == record.state) {
			orignal = number + "[" + context.getString(R.string.v15_block)
					+ "]";
		} else if (2 == record.state) {
			orignal = number + "[" + context.getString(R.string.v15_trust)
					+ "]";
		} else if (3 == record.state) {
			orignal = number + "[" + context.getString(R.string.ctc_reported)
					+ "]";
		}

		vh.getTitleView().setText(orignal);

		// Only uncached ids start a lookup. RecordNameCallback stores the label and calls
		// notifyDataSetChanged, which re-enters getView and finds the key.
		if (!nameCache.containsKey(id)) {
			nameResolver.lookupLabel(number, new RecordNameCallback(this, id));
		}

		// With an empty address the label goes in the summary view; otherwise it goes in the
		// message view. Either view stays hidden while the label is empty.
		if (TextUtils.isEmpty(name)) {
			vh.getSummaryView()
					.setText(
							TextUtils
									.isEmpty((CharSequence) nameCache.get(id)) ? ""
									: (String) nameCache.get(id));
			vh.getSummaryView().setVisibility(
					TextUtils.isEmpty((CharSequence) nameCache.get(id)) ? View.GONE
							: View.VISIBLE);
		} else {
			vh.getMessageView()
					.setText(
							TextUtils
									.isEmpty((CharSequence) nameCache.get(id)) ? ""
									: (String) nameCache.get(id));
			vh.getMessageView().setVisibility(
					TextUtils.isEmpty((CharSequence) nameCache.get(id)) ? View.GONE
							: View.VISIBLE);
		}

		// Empty address: shows the unit label for kind, three spaces, then the formatted duration
		// from dateMillis. Otherwise shows the address text.
		vh.getText1View().setText(
				TextUtils.isEmpty(name) ? new StringBuilder(String.valueOf(TimeFormatUtils.getUnitLabel(context, type))).append("   ").append(TimeFormatUtils.formatDuration(context, date)).toString() : name);
		// Month-day plus time with seconds, no year.
		SimpleDateFormat dfm = new SimpleDateFormat("MM-dd HH:mm:ss");
		vh.getText2View().setText(dfm.format(Long.valueOf(time)));

		if (vh.getCheckBox() != null) {
			// The tag is set and the listener attached before setChecked. Any callback that
			// setChecked fires therefore updates this row's id, not the id the recycled view held
			// before.
			vh.getCheckBox().setTag(Integer.valueOf(id));
			vh.getCheckBox().setOnCheckedChangeListener(this);
			vh.getCheckBox().setChecked(selectedIds.contains(id));
			vh.getCheckBox().setVisibility(checkable ? View.VISIBLE : View.GONE);
		}
		// Each bind builds a fresh listener holding this row's values, so a recycled view never
		// acts on the previous record.
		vh.getContentView().setOnClickListener(
				new RecordClickListener(this, name, record, number, time));
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox cb = (CheckBox) buttonView;
		if (isChecked) {
			if (!selectedIds.contains(cb.getTag()))
				selectedIds.add((Integer) cb.getTag());
		} else if (selectedIds.contains(cb.getTag())) {
			// getTag() is typed Object, so remove(Object) runs and drops the matching Integer
			// value rather than an index.
			selectedIds.remove(cb.getTag());
		}
	}

	/**
	 * This initializer runs before the constructor body. Handler() binds to the constructing
	 * thread's Looper, so the adapter must be built on a thread that has one.
	 */
	Handler handler = new RecordHandler(this);
}
