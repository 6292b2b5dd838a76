/*
 * Configuration screen for the seven-button widget, and home of the static loadConfig the widget
 * reads. Each of seven rows pairs with a preview icon whose tag is a level, an index shared by
 * getTypes(), getTitles() and getIcons(). Tapping a row opens a wheel dialog whose choice rewrites
 * that level; radio buttons pick a skin whose tag value is the alpha. The save button stores the
 * seven types plus alpha as one colon-joined string under "prefix_" and the widget id, redraws the
 * widget, and returns the id to the host.
 */
package net.ixtano.himanager.ui.widgets;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * The configuration screen for the Seven Setting in One widget.
 */
public class WidgetSwitcherSevenConfig extends WidgetSwitcherConfigBase implements View.OnClickListener{
	/**
	 * Built from the first context loadConfig receives and reused by every later call.
	 */
	private static PreferenceHelper prefs;

	private ImageView previewView;
	private int skinButtonId; 
	
	/**
	 * Default config: the first seven entries of getTypes() then alpha 255, e.g.
	 * "t0:t1:...:t6:255", the layout SevenWidgetConfig parses; getTypes() must hold at least seven
	 * entries.
	 */
	private static StringBuilder defaultConfig = new StringBuilder();
	
	static {
		final int NUM = 7;
		
		for(int i=0; i<NUM; i++){
			defaultConfig.append(getTypes()[i]);
			defaultConfig.append(":");
		}
		defaultConfig.append(255);
	}
	
	/**
	 * Linear search from a stored type back to its level; a type that isn't present gives
	 * getTypes().length.
	 */
	private int indexOfValue(int value) {
		int index = 0;
		for (int v : getTypes()) {
			if (v == value) {
				break;
			}
			index++;
		}
		return index;
	}
	
	/**
	 * The tag records the level so saveConfig can map it back to a type and onClick can preselect
	 * it in the dialog.
	 */
	private void applyLevel(ImageView view, int level) {
		view.setImageResource(getIcons()[level]);
		view.setTag(Integer.valueOf(level));
	}
	
	/**
	 * Only direct children are checked, in layout order, which is the slot order getSlotViews
	 * relies on.
	 */
	public static List<ImageView> getImageViews(ViewGroup viewGroup) {
	    List<ImageView> result = new ArrayList<ImageView>();
	    for(int i=0;i<viewGroup.getChildCount();i++){
	        View view = viewGroup.getChildAt(i);
	        if(view instanceof ImageView)
	            result.add((ImageView)view);
	    }
	    return result;
	}
	
	/**
	 * Each widget's string lives under "prefix_" plus its id; a widget with nothing saved gets the
	 * default config.
	 */
	public static SevenWidgetConfig loadConfig(Context context, int appWidgetId) {
		if (prefs == null) {
			prefs = new PreferenceHelper(context);
		}
		String ids = prefs.getString("prefix_" + appWidgetId, defaultConfig.toString());
		return new SevenWidgetConfig(ids.split(":"));
	}

	/**
	 * Change the icon at slotIndex to the given level
	 */
	void setSlotLevel(int slotIndex, int level) {
		// Walks the slot views to position slotIndex; an index past the last view changes nothing.
		int index = 0;
		List<ImageView> views = getSlotViews();
		
		for (ImageView view : views) {
			if (slotIndex == index) {
				applyLevel(view, level);
				break;
			}
			index++;
		}
	}

	private void initViews() {
		// Only the widget's own config button sets this extra; a fresh widget starts with slot i
		// at level i, matching the default config.
		boolean useConfig = getIntent().getBooleanExtra("extra_modify_config", false);
		previewView = (ImageView) findViewById(R.id.skin_image_view);
		
		LogUtil.debug("HiManagerWidgets", "WidgetSwitcherSevenConfig  getAppWidgetId" + getAppWidgetId());
		
		for (int i=0; i<7; i++) {
			int level = i;
			
			if(useConfig){
				SevenWidgetConfig config =  WidgetSwitcherSevenConfig.loadConfig(getApplicationContext(), getAppWidgetId());
				// Stored types are turned back into levels so titles and icons can be looked up by
				// index.
				level = indexOfValue(((Integer) config.widgetTypes.get(i)).intValue());
			}

			WidgetSettingItem item = new WidgetSettingItem(this);
			item.setArrowVisibility(View.VISIBLE);
			if (i == 0){
				item.setHeaderText(getString(R.string.change_button));
			}
			item.setTitle(getString(R.string.button_item_prefix) + (i+1));
			item.setDetail(getString(getTitles()[level]));
			item.setOnClickListener(this);
			// The row tag is the slot index; onClick reads it to find the slot's preview icon.
			item.setTag(i);
			
			setSlotLevel(i, level);
			
			addItem(item);
		}
		
		View customColor = findViewById(R.id.skin_layout);
		customColor.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());	
		
		// selectSkin sets skinButtonId, which saveConfig later reads the alpha from.
		RadioButton skinView = findRadioButton("pref_skin_seven_config");
		
		if (skinView != null) {
			skinView.setChecked(true);
			selectSkin(skinView);
		}
	}

	private void saveAndFinish() {
		Intent intent = new Intent();
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId());
		// Saving must come first, because updateWidget reloads the config from preferences.
		saveConfig();
		/**立即用新配置刷新Widget*/
		WidgetSwitcherSeven service = new WidgetSwitcherSeven();
		service.updateWidget(this, getAppWidgetId(), true);
        // RESULT_OK with the widget id in the data tells the widget host that configuration
        // finished.
        setResult(RESULT_OK, intent);
        finish();
	}

	/**
	 * Stores one type per tagged slot view in layout order, then the skin alpha last, e.g. levels
	 * 0..6 with alpha 128 give "t0:...:t6:128"; views without a tag are skipped.
	 */
	private void saveConfig() {
		PreferenceHelper prefs = new PreferenceHelper(this);
		List<Integer> configs = new ArrayList<Integer>();
		
		List<ImageView> views = getSlotViews();
		
		for (ImageView view : views) {
			if (view.getTag() != null) {
				configs.add(getTypes()[(Integer)(view.getTag())]);
			}
		}
		
		int skinSeleted = getTagValue(findViewById(skinButtonId));
		configs.add(skinSeleted);
		
		prefs.setString("prefix_" + getAppWidgetId(), TextUtils.join(":", configs));
		LogUtil.debug(this, "saveConfigs appwidgetid:" + getAppWidgetId() + "info:"
				+ prefs.getString("prefix_" + getAppWidgetId(), ""));

		// Also stores the chosen radio button id under the key initViews passes to
		// findRadioButton.
		prefs.setInt("pref_skin_seven_config", skinButtonId);
	}

	/**
	 * The radio button's tag value is the alpha; it goes to the preview at once and is read again
	 * through skinButtonId on save.
	 */
	public void selectSkin(RadioButton skinView) {
		
		int alphaVal = getTagValue(skinView);
		skinButtonId = skinView.getId();
		
		previewView.setImageResource(R.drawable.switcher_skin_00);
		previewView.setAlpha(alphaVal);
		LogUtil.debug(this, "alpha"+alphaVal);
	}

	/**
	 * Preview icons are the image views directly inside layout_seven.
	 */
	public List<ImageView> getSlotViews() {
		ViewGroup item = (ViewGroup)findViewById(R.id.layout_seven);
		return getImageViews(item);
	}
	
	/**
	 * The three checks are independent: a radio button picks the skin, the icon button saves and
	 * closes, and a setting row opens the wheel dialog preselected at its slot's current level,
	 * with SettingChoiceListener applying the choice.
	 */
	@Override
	public void onClick(View v) {
		
		if(v instanceof RadioButton){
			selectSkin((RadioButton)v);
		}
		
		if(v instanceof IconButton){
			saveAndFinish();
		}
		
		if(v instanceof WidgetSettingItem){
			final View item = v; 
			final int index = (Integer) item.getTag();
			final int currentLevel = (Integer) (getSlotViews().get(index)).getTag();

			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> typeList = new ArrayList<String>();
			
			// Titles and type codes are passed as parallel arrays in level order, so a dialog
			// position equals a level.
			for (int entryResId : getTitles()) {
				titleList.add(getString(entryResId));
			}
			
			for (int entry : getTypes()) {
				typeList.add(String.valueOf(entry));
			}
			
			DialogHelper helper = new DialogHelper(this);
			helper.showWheelDialog(((WidgetSettingItem) v).getTitle(), "",
					titleList.toArray(new String[0]), typeList.toArray(new String[0]), 
					6, getString(android.R.string.ok),
					new SettingChoiceListener(this, index, item),
					getString(android.R.string.cancel), null, currentLevel, false);
		}
		
	}

	/**
	 * The layout must be set before initViews, which looks up its views by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleRes(R.string.seven_in_one);
		setContentView(R.layout.widget_switcher_7_config);
		
        initViews();
	}
}
