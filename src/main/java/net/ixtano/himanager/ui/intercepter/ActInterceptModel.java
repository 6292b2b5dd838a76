/*
 * Lets the user pick one intercept mode from seven radio options and toggle the parts of a custom
 * mode. The extra under modelKey names the preference key being edited, either the intercept-model
 * key or the switch-model key. That key's stored int is matched against an integer resource array
 * to check one radio. setupValues copies currentValue into currentModel and reselects.
 * checkModelRadio unchecks every radio, checks one and writes currentValue under modelAction. The
 * five toggles take their initial state from separate boolean preferences.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 拦截模式设置界面
 */
public class ActInterceptModel extends FmActivityBase {

	/**
	 * Extra key whose value is the preference key this screen edits. It is public and static so
	 * other classes can use it when building the intent.
	 */
	static public String modelKey = "keyModel";
	
	PreferenceHelper prefs;
	
	/**
	 * The preference key being edited. It stays null when the activity starts without extras, and
	 * then onCreate reads and saves no mode.
	 */
	private String modelAction;
	/**
	 * The mode value that checkModelRadio stores; it stores this field, not currentModel.
	 */
	int currentValue;
	/**
	 * The mode currently shown, compared against modelValues to pick a radio.
	 */
	private int currentModel;
	
	private ToggleButton toggleWhiteList;
	private ToggleButton toggleBlackList;
	private ToggleButton toggleContact;
	private ToggleButton toggleStranger;
	private ToggleButton toggleKeyword;
	
	private RadioButton radioAll;
	private RadioButton radioBlack;
	private RadioButton radioWhite;
	private RadioButton radioKeyword;
	private RadioButton radioContact;
	private RadioButton radioStranger;
	private RadioButton radioCustom;
	
	private WidgetSettingItem customItem;

	LinearLayout container;
	
	int[] modelValues;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_intercept_model);
		setTitleText(getString(R.string.intercept_settings_title));
		findViews();
		prefs = new PreferenceHelper(getApplicationContext());	
		bindRadioListeners();
		bindToggleListeners();
		// 从Intent中获得设置的目的（是设置拦截模式还是切换模式）
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// 取得目的键和当前拦截模式
			modelAction = b.getString(modelKey);
			// 根据目的不同取得不同的值（拦截模式及切换模式）
			if ("key_pref_intercept_setting_intercept_model"
					.equals(modelAction)) {
				// Defaults to 0 when nothing is stored under the intercept-model key.
				currentModel = prefs
						.getInt("key_pref_intercept_setting_intercept_model",
								0);
			} else if ("key_pref_intercept_setting_switch_model"
					.equals(modelAction)) {
				// The switch-model key defaults to 3 instead.
				currentModel = prefs
						.getInt("key_pref_intercept_setting_switch_model",
								3);
			}
			// 根据取得不同的拦截模式，在界面上选中
			selectRadioByValue();
			// 保存当前模式
			prefs.setInt(modelAction, currentModel);
		}
		// Runs whether or not extras were given.
		loadToggleStates();
	}
	
	private void findViews(){
		radioAll = ((WidgetSettingItem)findViewById(R.id.imm_option_0)).getRadioButton();
		radioBlack = ((WidgetSettingItem)findViewById(R.id.imm_option_1)).getRadioButton();
		radioWhite = ((WidgetSettingItem)findViewById(R.id.imm_option_2)).getRadioButton();
		radioKeyword = ((WidgetSettingItem)findViewById(R.id.imm_option_3)).getRadioButton();
		radioContact = ((WidgetSettingItem)findViewById(R.id.imm_option_4)).getRadioButton();
		radioStranger = ((WidgetSettingItem)findViewById(R.id.imm_option_5)).getRadioButton();
		// The custom item is kept as a whole view as well as its radio, because the item itself
		// gets its own click listener.
		customItem = (WidgetSettingItem) findViewById(R.id.imm_option_6);
		radioCustom = customItem.getRadioButton();

		container = (LinearLayout) findViewById(R.id.imm_option_6_container);
		
		toggleWhiteList = ((WidgetSettingItem)findViewById(R.id.key_pref_intercept_setting_defined_model_wlist)).getToggleButton();
		toggleBlackList = ((WidgetSettingItem)findViewById(R.id.key_pref_intercept_setting_defined_model_blist)).getToggleButton();
		toggleContact = ((WidgetSettingItem)findViewById(R.id.key_pref_intercept_setting_defined_model_contact)).getToggleButton();
		toggleStranger = ((WidgetSettingItem)findViewById(R.id.key_pref_intercept_setting_defined_model_stranger)).getToggleButton();
		toggleKeyword = ((WidgetSettingItem)findViewById(R.id.key_pref_intercept_setting_defined_model_keyword)).getToggleButton();
	}
	
	private void bindToggleListeners(){
		toggleWhiteList.setOnCheckedChangeListener(new WlistSwitchListener(ActInterceptModel.this));
		toggleBlackList.setOnCheckedChangeListener(new BlistSwitchListener(ActInterceptModel.this));
		toggleContact.setOnCheckedChangeListener(new ContactSwitchListener(ActInterceptModel.this));
		toggleStranger.setOnCheckedChangeListener(new StrangerSwitchListener(ActInterceptModel.this));
		toggleKeyword.setOnCheckedChangeListener(new KeywordSwitchListener(ActInterceptModel.this));
	}
	
	private void bindRadioListeners(){
		// 注册列表中各拦截模式点击事件
		radioAll.setOnClickListener(new ModelOption0Click(ActInterceptModel.this));
		radioBlack.setOnClickListener(new ModelOption1Click(ActInterceptModel.this));
		radioWhite.setOnClickListener(new ModelOption2Click(ActInterceptModel.this));
		radioKeyword.setOnClickListener(new ModelOption3Click(ActInterceptModel.this));
		radioContact.setOnClickListener(new ModelOption4Click(ActInterceptModel.this));
		radioStranger.setOnClickListener(new ModelOption5Click(ActInterceptModel.this));
		// Clicks on the whole custom row and clicks on its radio go to different listeners.
		customItem.setOnClickListener(new ModelPanelToggleListener(ActInterceptModel.this));
		radioCustom.setOnClickListener(new ModelOption6Click(ActInterceptModel.this));
	}
	
	/**
	 * Defaults: whitelist, contacts and strangers on; blacklist and keyword off.
	 */
	private void loadToggleStates(){
		// 初始化列表中各开关状态
		toggleWhiteList.setChecked(prefs.getBoolean(
				"key_intercept_setting_defined_model_wlist",
				true));
		toggleBlackList.setChecked(prefs.getBoolean(
				"key_pref_intercept_setting_defined_model_blist",
				false));
		toggleContact.setChecked(prefs.getBoolean(
				"key_pref_intercept_setting_defined_model_contact",
				true));		
		toggleStranger.setChecked(prefs.getBoolean(
				"key_pref_intercept_setting_defined_model_stranger",
				true));
		toggleKeyword.setChecked(prefs.getBoolean(
				"key_pref_intercept_setting_defined_model_keyword",
				false));		
	}

	/**
	 * Compares currentModel with each array element in order and checks the first match. If
	 * nothing matches, no radio changes and nothing is saved. For example, with an array of 0 to 6
	 * and currentModel 3, the fourth option is checked. If the array has fewer than seven entries
	 * and no earlier one matches, indexing past its end throws.
	 */
	private void selectRadioByValue() {
		// 根据当前模式选中对应选项
		modelValues = getResources().getIntArray(R.array.array_intercept_model_value);
		if (currentModel == modelValues[0]) {
			checkModelRadio(R.id.imm_option_0);
		} else if (currentModel == modelValues[1]) {
			checkModelRadio(R.id.imm_option_1);
		} else if (currentModel == modelValues[2]) {
			checkModelRadio(R.id.imm_option_2);
		} else if (currentModel == modelValues[3]) {
			checkModelRadio(R.id.imm_option_3);
		} else if (currentModel == modelValues[4]) {
			checkModelRadio(R.id.imm_option_4);
		} else if (currentModel == modelValues[5]) {
			checkModelRadio(R.id.imm_option_5);
		} else if (currentModel == modelValues[6]) {
			checkModelRadio(R.id.imm_option_6);
		}
	}

	/**
	 * Called by the mode options once currentValue holds the picked mode: checks its radio and
	 * saves it under the key being edited.
	 */
	void setupValues(int flagColor) {
		// Takes the mode from currentValue and reselects, which also saves currentValue under
		// modelAction.
		currentModel = currentValue;
		selectRadioByValue();
	}

	/**
	 * Unchecks all seven radios first so that only one stays checked. Each radio sits in its own
	 * item rather than in one shared group.
	 */
	private void checkModelRadio(int resId){
		radioAll.setChecked(false);
		radioBlack.setChecked(false);
		radioWhite.setChecked(false);
		radioKeyword.setChecked(false);
		radioContact.setChecked(false);
		radioStranger.setChecked(false);
		radioCustom.setChecked(false);
		
		// resId must be one of the seven option item ids for the cast and getRadioButton to
		// succeed.
		WidgetSettingItem radio = (WidgetSettingItem) findViewById(resId);
		radio.getRadioButton().setChecked(true);
		
		// Saves currentValue, not currentModel, under the key being edited.
		prefs.setInt(modelAction, currentValue);	
	}
}
