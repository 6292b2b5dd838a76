/*
 * Binds the auto-clean settings screen to stored preferences: the clean-at-time switch, time and
 * type, the clean scope options, and five trigger items (boot, user, screen off, RAM high,
 * intervals). onActivityCreated finds each widget through the host activity, sets its initial
 * state from a preference with a default, and attaches a listener object that is given this
 * fragment. The prefs field, the type arrays and timeEditText are set up there and read later by
 * the fragment's own methods, so they are null until that call. onPause starts or stops the
 * background service from two of the trigger preferences, onStart refreshes derived display state,
 * and showCleanTimePicker opens a two-wheel dialog preset from the stored "HH:MM" time.
 */
package net.ixtano.himanager.ui.task;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AutoCleanHelper;
import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.cleaner.LogicAutoClean;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.ui.common.FmBase;
import net.ixtano.himanager.ui.common.TitleEntry;
import net.ixtano.himanager.ui.common.TitleListAdapter;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FmSmarter extends FmBase{
	
	/**
	 * Preference wrapper built on the application context in onActivityCreated; every read and
	 * write in this fragment goes through it.
	 */
	PreferenceHelper prefs;
	
	/**
	 * Obtained from TaskAutoCleaner.getInstance with the application context rather than the
	 * activity.
	 */
	TaskAutoCleaner settings;
	protected AutoCleanHelper autoCleanHelper;
	
	private WidgetSettingItemCheckEdit bootCleanItem;
	private WidgetSettingItemCheckEdit userCleanItem;
	private WidgetSettingItemCheckEdit screenOffItem;
	private WidgetSettingItemCheckEdit ramHighItem;
	private WidgetSettingItemCheckEdit intervalsItem;
	private WidgetSettingItem autoCleanDetailItem;
	
	private WidgetSettingItemCheckEdit cleanTimeItem;
	
	private WidgetSettingItem idleScopeItem;
	
	private WidgetSettingItem foregroundScopeItem;
	
	private WidgetSettingItem serviceScopeItem;
	
	private WidgetSettingItem componentScopeItem;
	
	private WidgetSettingItem exceptWlistItem;
	
	/**
	 * Parallel arrays loaded from resources; the stored clean type integer is used as an index
	 * into the names array.
	 */
	String[] cleanTypeNames;
	String[] cleanTypeValues;
	
	DialogHelper dialog;

	/**
	 * Puts the title in the arguments bundle under "extra_title_data", which the framework keeps
	 * when it re-creates the fragment.
	 */
	public static FmSmarter newInstance(String title) {
		FmSmarter f = new FmSmarter();

        Bundle args = new Bundle();
        args.putString("extra_title_data", title);
        f.setArguments(args);

        return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent; the framework attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fm_task_smarter, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		settings = TaskAutoCleaner.getInstance(getActivity().getApplicationContext());
		
		prefs = new PreferenceHelper(getActivity().getApplicationContext());
		
		dialog = new DialogHelper(getActivity());
		
		// Lookups go through getActivity().findViewById, which only finds these ids because by
		// onActivityCreated the fragment's view is already part of the activity's hierarchy.
		bootCleanItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_boot_clean);
		userCleanItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_user_clean);
		screenOffItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_screen_off);
		ramHighItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_ram_high);
		intervalsItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_intervals);
		
		autoCleanDetailItem = (WidgetSettingItem) getActivity().findViewById(R.id.wit_detail_autoclean);
		
		cleanTimeItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(R.id.wit_rt_clean);
		
		TextView typeView = (TextView) getActivity().findViewById(R.id.tv_rt_clean_type);
		// The stored type, default 1, indexes cleanTypeNames directly, so it must be below the
		// array's length; a stored 0 shows the first name.
		int type = prefs.getInt("key_pref_task_auto_clean_at_time_clean_type", 1);
		cleanTypeNames = getResources().getStringArray(R.array.pref_rt_cleaner_type_names);
		cleanTypeValues = getResources().getStringArray(R.array.pref_rt_cleaner_type_vals);
		typeView.setText(cleanTypeNames[type]);
		// The listener gets the text view so it can change the shown type name after a choice.
		typeView.setOnClickListener(new SmarterCleanTypeClickListener(this,typeView));
		
		CheckBox chkRtClean = cleanTimeItem.getCheckBox();
		chkRtClean.setChecked(prefs.getBoolean("key_pref_task_auto_clean_clean_at_time", false));
		chkRtClean.setOnClickListener(new SmarterCleanAtTimeClickListener(this,chkRtClean));
		
		timeEditText = cleanTimeItem.getEditText();
		// TYPE_NULL keeps the soft keyboard from opening, so a tap reaches the click listener that
		// opens the time picker instead of editing the text.
		timeEditText.setInputType(InputType.TYPE_NULL);// disable keyboard
		// The default "00:00" has the "HH:MM" form that showCleanTimePicker splits on ':'.
		timeEditText.setText(prefs.getString("key_pref_task_auto_clean_time", "00:00"));
		timeEditText.setOnClickListener(new SmarterActionClickListener(this));
		
		idleScopeItem = (WidgetSettingItem) getActivity().findViewById(R.id.wit_decrease_processes_in_idle);
		foregroundScopeItem = (WidgetSettingItem) getActivity().findViewById(R.id.wit_kill_processes_in_foreground);
		serviceScopeItem = (WidgetSettingItem) getActivity().findViewById(R.id.wit_stop_service);
		componentScopeItem = (WidgetSettingItem) getActivity().findViewById(R.id.wit_disable_component);
		exceptWlistItem = (WidgetSettingItem)this.getActivity().findViewById(R.id.wit_except_whitelist);
		// The whole white-list row has its own click listener, separate from the listener on its
		// check box set below.
		exceptWlistItem.setOnClickListener(new SmarterWhiteListClickListener(this));
		
		CheckBox exceptWlistCb = exceptWlistItem.getCheckBox();
		exceptWlistCb.setChecked(prefs.getBoolean("key_pref_task_auto_clean_scope_except_wlist", true));
		exceptWlistCb.setOnClickListener(new SmarterExceptWhiteListClickListener(this,exceptWlistCb));
		
		CheckBox decreaseProcessesInIdleCb = idleScopeItem.getCheckBox();
		decreaseProcessesInIdleCb.setChecked(prefs.getBoolean("key_pref_task_auto_clean_scope_idle", true));
		decreaseProcessesInIdleCb.setOnClickListener(new SmarterIdleScopeClickListener(this,decreaseProcessesInIdleCb));
		
		CheckBox killProcessesInforegroundCb = foregroundScopeItem.getCheckBox();
		killProcessesInforegroundCb.setChecked(prefs.getBoolean("key_pref_task_auto_clean_scope_foreground", false));
		killProcessesInforegroundCb.setOnClickListener(new SmarterForegroundScopeClickListener(this,killProcessesInforegroundCb));
		
		CheckBox serviceCb = serviceScopeItem.getCheckBox();
		serviceCb.setChecked(prefs.getBoolean("key_pref_task_auto_clean_scope_service", false));
		serviceCb.setOnClickListener(new SmarterServiceScopeClickListener(this,serviceCb));
		
		CheckBox cptCb = componentScopeItem.getCheckBox();
		cptCb.setChecked(prefs.getBoolean("key_pref_task_auto_clean_scope_component", false));
		cptCb.setOnClickListener(new SmarterComponentScopeClickListener(this,cptCb));
		
		// Each trigger item follows the same order: check state from its *_state key, then the
		// number from its int key (defaults 8, 3, 30, 80 and 120), and only then the text watcher,
		// so filling the initial text does not reach the watcher.
		bootCleanItem.setChecked2(prefs.getBoolean("key_pref_clean_boot_state", true));
		bootCleanItem.setEditText(prefs.getInt("key_pref_clean_boot_time", 8) + "");
		bootCleanItem.getEditText().addTextChangedListener(new BootTimeWatcher(this));
		bootCleanItem.getCheckBox().setOnClickListener(new BootCleanClickListener(this));
		
		userCleanItem.setChecked2(prefs.getBoolean("key_pref_clean_user_state", false));
		userCleanItem.setEditText(prefs.getInt("key_pref_clean_user_time", 3) + "");
		userCleanItem.getEditText().addTextChangedListener(new UserTimeWatcher(this));
		userCleanItem.getCheckBox().setOnClickListener(new UserCleanClickListener(this));
		
		screenOffItem.setChecked2(prefs.getBoolean("key_pref_clean_screen_off_state", false));
		screenOffItem.setEditText(prefs.getInt("key_pref_clean_screen_off_time", 30) + "");
		screenOffItem.getEditText().addTextChangedListener(new ScreenOffTimeWatcher(this));
		screenOffItem.getCheckBox().setOnClickListener(new SmarterScreenOffClickListener(this));
		
		ramHighItem.setChecked2(prefs.getBoolean("key_pref_clean_ram_high_state", false));
		ramHighItem.setEditText(prefs.getInt("key_pref_clean_ram_high_value", 80) + "");
		ramHighItem.getEditText().addTextChangedListener(new RamHighValueWatcher(this));
		ramHighItem.getCheckBox().setOnClickListener(new SmarterRamHighClickListener(this));
		
		intervalsItem.setChecked2(prefs.getBoolean("key_pref_clean_intervals_state", false));
		intervalsItem.setEditText(prefs.getInt("key_pref_clean_intervals_time", 120) + "");
		intervalsItem.getEditText().addTextChangedListener(new IntervalsTimeWatcher(this));
		intervalsItem.getCheckBox().setOnClickListener(new SmarterIntervalsClickListener(this));
		
		autoCleanDetailItem.setOnClickListener(new SmarterAutoCleanSettingClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The service is kept running whenever the screen-off or RAM-high trigger is on and
		// stopped otherwise; deciding in onPause applies the toggles made here once the user
		// leaves the screen.
		if(prefs.getBoolean("key_pref_clean_screen_off_state", false) || prefs.getBoolean("key_pref_clean_ram_high_state", false)) {
			IntentHelper.startHiManagerService(this.getActivity().getApplicationContext());
		}else{
			IntentHelper.stopHiManagerService(this.getActivity().getApplicationContext());
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Recomputed on every start so the summary shown on the detail item reflects changes made
		// in other screens.
		autoCleanDetailItem.setDetail(LogicAutoClean.getAutoCleanDetail(getActivity()));
		
		boolean isHighModel = prefs.getBoolean("key_pref_high_model", false);
		// The component scope option is shown only when "key_pref_high_model" is true.
		componentScopeItem.setVisibility(isHighModel? View.VISIBLE: View.GONE);
	}
	
	

	
	/**
	 * Strips one leading '0' from the editable, then stores the default if nothing is left, or
	 * else the number parsed from the text taken before the deletion. For "05" the field becomes
	 * "5" and 5 is stored; for "0" the field becomes empty and defaultValue is stored.
	 */
	final void saveIntValue(Editable s,String prefKey,int defaultValue) {
		String t = s.toString();
		if (t.startsWith("0")) {
			s.delete(0, 1);
		}
    	if (s == null || s.length() <= 0) {
    		prefs.setInt(prefKey, defaultValue);
    	}else {
    		prefs.setInt(prefKey, Integer.parseInt(t));
		}
	}
	
	/**
	 * Holds the clean-time edit text assigned in onActivityCreated; it is package-visible so other
	 * classes in this package that hold the fragment can reach it.
	 */
	EditText timeEditText;
	public void showCleanTimePicker() {
		// The stored time is split on ':'; for "07:30", h is "07" and m is "30", parsed below to 7
		// and 30.
		String time = prefs.getString("key_pref_task_auto_clean_time", "00:00");
		String[] temp = time.split(":");
		String h = temp[0];
		String m = temp[1];
		
		// The parsed numbers become wheel positions directly, so position i in the hours and
		// minutes arrays is taken to stand for value i.
		String[] hours = getResources().getStringArray(R.array.pref_hours);
		String[] minutes = getResources().getStringArray(R.array.pref_minutes);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ctl_clean_time_picker, null);
		
		final WheelView wvH = (WheelView) layout.findViewById(R.id.wheelView_hours);
		ArrayList<TitleEntry> listH = new ArrayList<TitleEntry>();
		for (int i = 0; i < hours.length; i++) {
			// Each entry uses the same string for both TitleEntry arguments.
			listH.add(new TitleEntry(hours[i], hours[i]));
		}
		TitleListAdapter adapterH = new TitleListAdapter(listH);
        // The wheels do not wrap around and show six rows at a time.
        wvH.setCyclic(false);
        wvH.setAdapter(adapterH);
		wvH.setVisibleItems(6);// Number of items
		wvH.setCurrentItem(Integer.parseInt(h));
		wvH.setInterpolator(new AnticipateOvershootInterpolator());
		
		final WheelView wvM = (WheelView) layout.findViewById(R.id.wheelView_minutes);
		ArrayList<TitleEntry> listM = new ArrayList<TitleEntry>();
		for (int i = 0; i < minutes.length; i++) {
			listM.add(new TitleEntry(minutes[i], minutes[i]));
		}
		TitleListAdapter adapterM = new TitleListAdapter(listM);
		wvM.setCyclic(false);
		wvM.setAdapter(adapterM);
		wvM.setVisibleItems(6);// Number of items
		wvM.setCurrentItem(Integer.parseInt(m));
		wvM.setInterpolator(new AnticipateOvershootInterpolator());
		
		// OK hands both wheels to SmarterTimePickedListener, which reads the chosen hour and
		// minute; cancel passes a null listener.
		dialog.showViewDialog(getString(R.string.clean_time_title) + getString(R.string.time), layout, getString(android.R.string.ok), new SmarterTimePickedListener(this, wvH, wvM), getString(android.R.string.cancel), null);
	}
	
}
