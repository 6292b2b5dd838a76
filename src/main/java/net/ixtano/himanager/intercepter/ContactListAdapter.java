package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.ixtano.himanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter over a list of NumberRecord that tracks which items are checked by recordId and loads a
 * label for each number asynchronously.
 */
public class ContactListAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener{

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private ArrayList selectedIds;
	
	private NumberRecord currentItem;
	
	private CallerLabelLookup numberResolver;
	Map nameCache = new HashMap();
	
	
	public ContactListAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedIds = new ArrayList();
		this.numberResolver = new CallerLabelLookup(context.getApplicationContext());
		
	}
	
	public ArrayList getSelectedItems(){
		ArrayList output = new ArrayList();
		for(int i = 0; i < selectedIds.size(); i++){
			// Checked state is keyed by recordId, not list position, so each id selects every item
			// that carries it.
			int id = (Integer)selectedIds.get(i);
			for(int j = 0; j < this.items.size(); j++){
				if(id == ((NumberRecord)this.items.get(j)).recordId){
					NumberRecord item = new NumberRecord();
					item.name = ((NumberRecord)this.items.get(j)).name;
					item.phoneNumber = ((NumberRecord)this.items.get(j)).phoneNumber;
					// Selected items are always exported with typeIntercept 3.
					item.typeIntercept = 3;
					output.add(item);
				}
			}
		}
		
		return output;
	}
	
	/**
	 * Selecting all copies every recordId. Clearing empties the set. Both redraw the list.
	 */
	public void selectAll(boolean checked){
		if(checked){
			selectedIds.clear();
			for(int i = 0; i < items.size(); i++){
				int id = ((NumberRecord)items.get(i)).recordId;
				selectedIds.add(id);
			}
		}else{
			selectedIds.clear();
		}
		
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		if(items == null)
			return 0;
		else 
			return items.size();
	}

	/**
	 * getItem and getItemId return fixed values, so callers have to read items through their own
	 * list.
	 */
	public Object getItem(int poistion) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.i_cursor_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		currentItem = (NumberRecord)items.get(position);
		int id = currentItem.recordId;
		String name = currentItem.name;
		String number = currentItem.phoneNumber;
		String note = currentItem.note;
		
		// A lookup starts only for ids that have no cache entry yet. Until the callback runs,
		// redraws can start the same lookup again.
		if(!nameCache.containsKey(id)){
			numberResolver.lookupLabel(number, new NameResolvedCallback2(this, id));
		}

		holder.getSummaryView().setText(TextUtils.isEmpty((CharSequence) nameCache.get(id))? "" :(String)nameCache.get(id));
		holder.getPrimaryView().setVisibility(TextUtils.isEmpty(note)? View.GONE: View.VISIBLE);
		holder.getPrimaryView().setText(note);
		holder.getIconView().setBackgroundResource(R.drawable.contact_default_icon);
		holder.getTitleView().setText(TextUtils.isEmpty(name)? number: name);
		holder.getText1View().setText(number);
		
		// The tag stores the id before the listener is attached. Calling setChecked on a recycled
		// row then fires the listener with this row's id, so the set stays consistent.
		if(holder.getCheckBox() != null){
			holder.getCheckBox().setTag(id);
			holder.getCheckBox().setOnCheckedChangeListener(this);
			holder.getCheckBox().setChecked(selectedIds.contains(id));
		}
		
		return convertView;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		CheckBox checkbox = (CheckBox)buttonView;
		Integer id = (Integer)checkbox.getTag();
		
		if(isChecked){
			if(!selectedIds.contains(id))
				selectedIds.add(id);
		}else{
			// The id is an Integer, so remove(Object) removes that value rather than removing by
			// index.
			if(selectedIds.contains(id))
				selectedIds.remove(id);
		}
	} 
}
