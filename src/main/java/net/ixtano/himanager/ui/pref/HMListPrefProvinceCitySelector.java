/*
 * List preference that picks an area through two wheels, provinces and cities, filled from
 * PhoneLocator. The province arrays are loaded once in the two-argument constructor. The city
 * arrays and both wheels are built again on every showDialog, using the stored value to choose the
 * starting province and city. A positive close stores the selected city name as the value. For one
 * specific key, binding also shows the city for the stored area code as the summary.
 */
package net.ixtano.himanager.ui.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.AreaInfo;
import net.ixtano.himanager.calllog.PhoneLocator;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.dialog.MessageDialog2;

public class HMListPrefProvinceCitySelector extends ListPreference  {
	
	WheelView cityWheel;
	private WheelView provinceWheel;
	
	private String[] provinceNames;
	String[] provinceCodes;
	private String[] cityNames;
	private String[] cityCodes;
	
	private MessageDialog2 dialog;
	private TextView titleView;
	DialogInterface.OnClickListener negativeListener;
	PhoneLocator phoneLocator;

	public HMListPrefProvinceCitySelector(Context context) {
		super(context);
	}
	
	/**
	 * PhoneLocator returns two parallel arrays, codes at index 0 and names at index 1. The empty
	 * defaults above are replaced here for provinces; the city arrays stay empty until showDialog
	 * fills them.
	 */
	public HMListPrefProvinceCitySelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HMListPreference2Wheel, 0, 0);

		phoneLocator = PhoneLocator.getInstance(context);
		String[][] arrays =  phoneLocator.getProvinceList();
		
		provinceCodes = new String[] {};
		provinceNames = new String[] {};
		cityNames = new String[] {};
		cityCodes = new String[] {};
		
		provinceCodes= arrays[0];
		provinceNames = arrays[1];
		
		attributes.recycle();
	}

	/**
	 * Builds one entry per code, code first and name second, so provinceNames must be at least as
	 * long as provinceCodes.
	 */
	private void populateProvinces(String[] provinceCodes, String[] provinceNames) {
		this.provinceCodes = provinceCodes;
		this.provinceNames = provinceNames;

		List<TitleEntry> titleEntries = new ArrayList<TitleEntry>();
		for (int i = 0; i < provinceCodes.length; i++) {
			TitleEntry e = new TitleEntry(provinceCodes[i], provinceNames[i]);
			titleEntries.add(e);
		}
		TitleListAdapter adapter = new TitleListAdapter(titleEntries);
		provinceWheel.setAdapter(adapter);		
	}
	
	/**
	 * Entries here are built name first and code second; cityCodes must be at least as long as
	 * cityNames.
	 */
	final void populateCities(String[] cityNames, String[] cityCodes) {
		this.cityNames = cityNames;
		this.cityCodes = cityCodes;
		
		List<TitleEntry> titleEntries = new ArrayList<TitleEntry>();
		for (int i = 0; i < cityNames.length; i++) {
			TitleEntry e = new TitleEntry(cityNames[i], cityCodes[i]);
			titleEntries.add(e);
		}
		TitleListAdapter adapter = new TitleListAdapter(titleEntries);
		cityWheel.setAdapter(adapter);
	}
	
	/**
	 * Matches the decimal text of areaCode exactly, so 3 matches "3" but not "03". No match or an
	 * empty array returns 0, the first province.
	 */
	public int findProvinceIndex(int areaCode) {
		if (provinceCodes != null && provinceCodes.length > 0) {
			for (int i = 0; i < provinceCodes.length; i++) {
				if (provinceCodes[i] != null) {
					if ((areaCode + "").equals(provinceCodes[i])) {
						return i;
					}
				}
			}
		}
		return 0;
	}	
	
	/**
	 * Exact, case-sensitive match on city name; an empty name, an empty array or no match returns
	 * 0.
	 */
	public int findCityIndex(String name) {
		
		if (!TextUtils.isEmpty(name) && cityNames != null && cityNames.length > 0) {
			for (int i = 0; i < cityNames.length; i++) {
				if (cityNames[i] != null) {
					if (name.equals(cityNames[i])) {
						return i;
					}
				}
			}
		}
		return 0;
	}
	
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		negativeListener = (DialogInterface.OnClickListener) getContext();
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		titleView = (TextView) view
				.findViewById(android.R.id.title);
		if (titleView != null) {
			titleView.setTextAppearance(getContext(),
					R.style.ListItemTitleTextAppearance);
		}
		TextView summaryView = (TextView) view
				.findViewById(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setTextAppearance(getContext(),
					R.style.ListItemSummaryTextAppearance);
		}
		
		// The stored code, "010" by default, is parsed as an integer, so "010" becomes 10, and
		// then looked up. An unknown code gives an empty summary, and a non-numeric value throws
		// NumberFormatException.
		if ("key_pref_communications_my_number_area_code".equals(this.getKey())) {
			SharedPreferences prefs = getSharedPreferences();
			String areaCode = "010";
			areaCode = prefs.getString(this.getKey(), areaCode);
			
			AreaInfo areaInfo = phoneLocator.getAreaByCode(Integer.parseInt(areaCode));
			setSummary(areaInfo != null ? areaInfo.city : "");
		}
		
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		// The widget layout has to be set before super.onCreateView, which inflates it into the
		// row.
		setWidgetLayoutResource(R.layout.preference_star);
		return super.onCreateView(parent);
	}

	@Override
	public void onDependencyChanged(Preference dependency,
			boolean disableDependent) {
		super.onDependencyChanged(dependency, disableDependent);
	}
	
	/**
	 * On a positive close, the city at the wheel's current index becomes the value, but only if
	 * the change listener accepts it. cityWheel is the one created by the most recent showDialog.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult && cityWheel.getCurrentItem() >= 0 && cityNames != null) {
			String value = cityNames[cityWheel.getCurrentItem()];
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}
	
	@Override
	protected void showDialog(Bundle state) {
		// Province 1 is used when no value is stored or the layout has no city wheel.
		int province = 1;
		dialog = new MessageDialog2(getContext());
		dialog.setTitle((String) getTitle());
		
		if (!TextUtils.isEmpty(getPositiveButtonText()))
			dialog.setPositiveButton((String) getPositiveButtonText(), new ProvinceCityCloseListener(this));
		if (!TextUtils.isEmpty(getNegativeButtonText()))
			dialog.setNegativeButton((String) getNegativeButtonText(), negativeListener);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.province_city_selector, null);
		dialog.setMessage((String)getDialogMessage());
		cityWheel = (WheelView) view.findViewById(R.id.id_city);
		// The province id is worked out here from the stored value, parsed as an integer area
		// code, and later sets the province wheel's selection. For that reason the city block must
		// run before the province block.
		if (cityWheel != null) {
			String value = this.getValue();
			
			if (TextUtils.isEmpty(value)) {
				province = 1;
			} else {
				province = phoneLocator.getProvinceIdByAreaCode(Integer.parseInt(value));
			}	
			String[][] areas = phoneLocator.getCityList(province);
			// getCityList returns names at index 0 and codes at index 1, matching the parameter
			// order of populateCities.
			populateCities(areas[0], areas[1]);
			
			cityWheel.setCyclic(false);
			cityWheel.setVisibleItems(5);					
			// The stored value is looked up among the city names; with no match the wheel starts
			// at the first city.
			int index = this.findCityIndex(value);
			cityWheel.setCurrentItem(index);
			cityWheel.setInterpolator(new AnticipateOvershootInterpolator());
		}
		
		if (provinceNames != null && provinceCodes != null) {
			provinceWheel = (WheelView) view.findViewById(R.id.id_province);
			if (provinceWheel != null) {
				populateProvinces(provinceCodes, provinceNames);
				
				provinceWheel.setCyclic(false);
				provinceWheel.setVisibleItems(5);
				int index = this.findProvinceIndex(province);
				
				provinceWheel.setCurrentItem(index);
				provinceWheel.setInterpolator(new AnticipateOvershootInterpolator());
				// Each change on the province wheel is reported to a ProvinceSelectedListener that
				// holds this preference.
				provinceWheel.addChangingListener(new ProvinceSelectedListener(this));			
			}
		}
		
		// The content view is set only after both wheels are configured, and saved state is
		// restored after it is in place.
		dialog.setContentView(view);
		if (state != null)
			dialog.onRestoreInstanceState(state);
		dialog.setOnDismissListener(this);
		
		if (!dialog.isShowing())
			dialog.show();
	}	

}
