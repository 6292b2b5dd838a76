/*
 * Base activity for widget configuration. It reads the target widget id from the launching intent
 * and defaults the result to RESULT_CANCELED. It exposes parallel tables of type codes, title
 * strings and icons, chosen by HiManagerApplication.isJellyBean. It also provides preference
 * helpers and lookups over the config_skin_holder container, which subclasses fill with
 * WidgetSettingItem rows.
 */
package net.ixtano.himanager.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

public class WidgetSwitcherConfigBase extends FmActivityBase {

	/**
	 * If this stays INVALID_APPWIDGET_ID after reading the intent extras, onCreate finishes the
	 * activity.
	 */
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	protected static final String PREF_SKIN_CONFIG = "pref_skin_config";
	/**
	 * The legacy tables equal the full ones without the final animation entry (2011). Types,
	 * titles and icons share one index, so each table must keep the same order and length; for
	 * example, index 6 gives 2005, the brightness title and the brightness icon.
	 */
	private static int[] typeIdsLegacy = { 
		2000,
		2001,
		2002,
		2006,
		2015,
		2010,
		2005,
		2003, 
		2004,
		2008, 
		2009,
		2012,
		2014
	};
	
	private static int[] typeIds = { 
		2000,
		2001,
		2002,
		2006,
		2015,
		2010,
		2005,
		2003, 
		2004,
		2008, 
		2009,
		2012,
		2014,
		2011
	};
	
	/**
	 * Uses the same isJellyBean flag as getTitles and getIcons, so the three arrays always have
	 * matching lengths.
	 */
	public static int[] getTypes(){
		return HiManagerApplication.isJellyBean ? typeIdsLegacy : typeIds;
	}
	
	private static int[] skinTitlesLegacy = { 
		R.string.wifi,
		R.string.mobile_network,
		R.string.bluetooth,
		R.string.ringer,
		R.string.gps,
		R.string.rotation, 
		R.string.brightness, 
		R.string.airplane,
		R.string.sync, 
		R.string.vibrate,
		R.string.tactile_feedback, 
		R.string.screen_timeout,
		R.string.pref_firewall_title
	};
	
	private static int[] skinTitles = { 
		R.string.wifi,
		R.string.mobile_network,
		R.string.bluetooth,
		R.string.ringer,
		R.string.gps,
		R.string.rotation, 
		R.string.brightness, 
		R.string.airplane,
		R.string.sync, 
		R.string.vibrate,
		R.string.tactile_feedback, 
		R.string.screen_timeout,
		R.string.pref_firewall_title,
		R.string.animation
	};
	
	public int[] getTitles(){
		return HiManagerApplication.isJellyBean ? skinTitlesLegacy : skinTitles;
	}

	private static int[] skinIconsLegacy = { 
		R.drawable.no_appwidget_selected_32,
		R.drawable.icon_32_bluetooth_manager,
		R.drawable.icon_32_gps,
		R.drawable.icon_32_vibrate_disable,
		R.drawable.icon_32_gprs_manager,
		R.drawable.icon_32_rotation, 
		R.drawable.icon_32_brightness, 
		R.drawable.icon_32_airplane_manager,
		R.drawable.icon_32_sync,
		R.drawable.icon_32_vibrate_normal,
		R.drawable.icon_32_vibrate,
		R.drawable.icon_32_screentimeout, 
		R.drawable.icon_32_dial_manager
	};
	
	private static int[] skinIcons = { 
		R.drawable.no_appwidget_selected_32,
		R.drawable.icon_32_bluetooth_manager,
		R.drawable.icon_32_gps,
		R.drawable.icon_32_vibrate_disable,
		R.drawable.icon_32_gprs_manager,
		R.drawable.icon_32_rotation, 
		R.drawable.icon_32_brightness, 
		R.drawable.icon_32_airplane_manager,
		R.drawable.icon_32_sync,
		R.drawable.icon_32_vibrate_normal,
		R.drawable.icon_32_vibrate,
		R.drawable.icon_32_screentimeout, 
		R.drawable.icon_32_dial_manager,
		R.drawable.icon_32_llq
	};

	public int[] getIcons(){
		return HiManagerApplication.isJellyBean ? skinIconsLegacy : skinIcons;
	}
	
	public int getAppWidgetId() {
		return appWidgetId;
	}

	/**
	 * def is used as the preference key; when nothing is stored, the black_transparent view id is
	 * returned.
	 */
	public int getPrefInt(Context context, String def) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		return prefs.getInt(def, R.id.black_transparent);

	}
	
	/**
	 * Parses the tag through toString; an untagged view gives 255, and a non-numeric tag throws
	 * NumberFormatException.
	 */
	public int getTagValue(View v){
		return v.getTag() != null ? Integer.valueOf(v.getTag()
				.toString()) : 255;
	}
	
	public void addItem(WidgetSettingItem item) {
		ViewGroup holder = (ViewGroup) findViewById(R.id.config_skin_holder);
		holder.addView(item);
	}

	public boolean setPrefInt(Context context, String key, int value) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		return prefs.setInt(key, value);
	}

	/**
	 * Falls back to the black_transparent radio when the stored id finds no view, or a view that
	 * is not a RadioButton.
	 */
	public RadioButton findRadioButton(String key) {
		View view = findViewById(getPrefInt(getApplicationContext(), key));
		if(view instanceof RadioButton)
			return (RadioButton) view;
		else
			return (RadioButton) findViewById(R.id.black_transparent);
	}
	
	/**
	 * Collects only the holder's direct WidgetSettingItem children, in layout order; other child
	 * views are skipped.
	 */
	public List getSettingItems(){
		List<WidgetSettingItem> list = new ArrayList<WidgetSettingItem>();
		
		ViewGroup holder = (ViewGroup) findViewById(R.id.config_skin_holder);
		
		View v;
		for(int i=0,length=holder.getChildCount();i<length;i++){
			v = holder.getChildAt(i);
			if(v instanceof WidgetSettingItem){
				list.add((WidgetSettingItem) v);
			}
		}
		
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so that any early exit, including the finish below, reports cancellation to
		// the widget host.
		setResult(RESULT_CANCELED);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// finish() does not return from onCreate, so subclass code after super.onCreate still
			// runs.
			finish();
		}
	}
}
