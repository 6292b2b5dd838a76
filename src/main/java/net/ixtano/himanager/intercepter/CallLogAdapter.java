package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.telephony.DualSimSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Cursor adapter for intercepted call records with a reason, a time, an optional SIM badge and a
 * selection checkbox.
 */
public class CallLogAdapter extends CursorAdapter implements CompoundButton.OnCheckedChangeListener {
	
	private Cursor cursor;
	
	private LayoutInflater inflater;
	
	CallLogStore ruleStore;
	MarkedNumberStore blacklistPrefs;
	
	private ArrayList selectedIds;

	CallLogManager contactResolver;
	
	private String[] reasons;
	
	Context context;
	
	private boolean showSimIcon;
	
	private Map nameCache = new HashMap();
	private CallerLabelLookup numberFormatter;
	
	Handler handler = new BlockConfirmHandler(this);

	
	public CallLogAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		this.context = context;
		this.cursor = cursor;
		
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		selectedIds = new ArrayList();
		reasons = context.getResources().getStringArray(R.array.block_reasons);
		
		this.contactResolver = new CallLogManager(context.getApplicationContext());
		this.ruleStore = new CallLogStore(context.getApplicationContext());
		this.blacklistPrefs = new MarkedNumberStore(context);
		
		this.showSimIcon = DualSimSupport.isDualPhone(context);
		
		numberFormatter = new CallerLabelLookup(context.getApplicationContext());
	}

	/**
	 * Binds one call-log row. A new ViewHolder is created on every bind, so the view lookups are
	 * not cached across rebinds.
	 */
	private void bindItemView(View convertView, Cursor cursor){
		final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
		long timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
		int ringTime = cursor.getInt(cursor.getColumnIndexOrThrow("ringtime"));
		int read = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
		int interceptReason = cursor.getInt(cursor.getColumnIndexOrThrow("intercept_reason"));
		int subType = cursor.getInt(cursor.getColumnIndexOrThrow("simid"));
		
		ViewHolder holder = new ViewHolder(convertView);
		
		holder.getIconView().setBackgroundResource(R.drawable.phone_number_icon_selector);
		ImageView icon2View = holder.getIcon2View();
		TextView title = holder.getTitleView();
		TextView text1 = holder.getText1View();
		TextView text2 = holder.getText2View();
		TextView summary = holder.getSummaryView();
		CheckBox checkBox = holder.getCheckBox();
		View contentView = holder.getContentView();
		
		icon2View.setVisibility(showSimIcon ? View.VISIBLE : View.GONE);
		// simid 1 shows the second SIM badge. Every other value shows the first.
		icon2View.setBackgroundResource(subType==1? R.drawable.mini_sim_2 : R.drawable.mini_sim_1);
		
		String reason = "";
		// Reason codes map to the block_reasons entries, with 4 and 5 swapped. Any other code
		// shows no reason text.
		if(interceptReason == 1){
			reason = reasons[0];
		}else if(interceptReason == 2){
			reason = reasons[1];
		}else if(interceptReason == 3){
			// ringtime is in milliseconds and is shown in seconds. For example, 2500 becomes
			// ":2.5" followed by the unit string.
			reason = reasons[2] + (ringTime > 0 ? ":" + (float)ringTime / 1000 + context.getString(R.string.second) : "");
		}else if(interceptReason == 5){
			reason = reasons[3];
		}else if(interceptReason == 4){
			reason = reasons[4];
		}
		
		text1.setText(reason);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		text2.setText(dateFormat.format(timeMillis));
		
		// A name lookup task starts on every bind, including each time a recycled view is bound
		// again.
		new NameLookupTask(context.getApplicationContext(), phoneNumber, new LabelUpdater(this, title ,phoneNumber)).execute();
		summary.setText(CallerLabelLookup.queryLabel(phoneNumber));
		
		if(checkBox != null){
			checkBox.setTag(id);
			checkBox.setOnCheckedChangeListener(this);
			checkBox.setChecked(selectedIds.contains(id));
		}

		CallLogRecord item = new CallLogRecord();
		item.recordId = id;
		item.phoneNumber = phoneNumber;
		item.timeMillis = timeMillis;
		
		contentView.setBackgroundResource(read == 0 ? 
				R.drawable.list_selector_noti_unread : 
					R.drawable.list_selector_noti_read);
		contentView.setOnClickListener(new OptionsClickListener(this, item));
	}
	
	/**
	 * Walks every cursor row for each selected id, so the cost is O(selected × rows). This moves
	 * the shared cursor's position.
	 */
	public ArrayList getSelectedItems(){
		ArrayList output = new ArrayList();
		for(int i = 0; i < selectedIds.size(); i++){
			
			for(int j = 0; j < cursor.getCount(); j++){
				cursor.moveToPosition(j);
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				if((Integer)selectedIds.get(i) == id){
					CallLogRecord item = new CallLogRecord();
					item.recordId = id;
					item.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
					item.timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
					// The type field takes ringtime, status takes read, and kind takes simid.
					item.type = cursor.getInt(cursor.getColumnIndexOrThrow("ringtime"));
					item.status = cursor.getInt(cursor.getColumnIndexOrThrow("read"));
					item.kind = cursor.getInt(cursor.getColumnIndexOrThrow("simid"));
					output.add(item);
				}
			}
		}
		
		return output;
	}
	
	/**
	 * Moves the cursor through every row to collect its _id. Unchecking clears the selection. Both
	 * cases redraw the list.
	 */
	public void selectAll(boolean checked){
		if(checked){
			selectedIds.clear();
			int count = cursor.getCount();
			for(int i = 0; i < count; i++){
				cursor.moveToPosition(i);
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				selectedIds.add(id);
			}
		}else{
			selectedIds.clear();
		}
		
		this.notifyDataSetChanged();
	}
	
	
	public void bindView(View view, Context context, Cursor cursor) {
		bindItemView(view, cursor);
	}

	/**
	 * Binds inside newView. CursorAdapter then calls bindView on the same view, so each new row is
	 * bound twice.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup container) {
		View convertView = inflater.inflate(R.layout.i_cursor_list_item, null);
		bindItemView(convertView, cursor);
		return convertView;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox checkBox = (CheckBox)buttonView;
		
		if(isChecked){
			// The tag is an Integer, so remove and contains work on the value and not on an index.
			if(!selectedIds.contains(checkBox.getTag()))
				selectedIds.add((Integer)checkBox.getTag());
		}else{
			if(selectedIds.contains(checkBox.getTag()))
				selectedIds.remove(checkBox.getTag());
		}
	}
	
}
