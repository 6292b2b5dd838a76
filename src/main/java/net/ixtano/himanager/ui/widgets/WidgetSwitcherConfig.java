/*
 * Configuration screen for one toggle widget. It lists one selectable row per function type plus
 * skin radio buttons, and shows the chosen function's icon and the skin's alpha in preview views.
 * Clicking the IconButton stores "type:alpha" under prefix_ plus the widget id, saves the skin
 * radio id, updates the widget through WidgetSwitcherSingle and returns RESULT_OK. Function rows
 * and other radio buttons share onClick, so it first checks which kind of view fired.
 */
package net.ixtano.himanager.ui.widgets;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * This is the activity which configures each widget
 */
public class WidgetSwitcherConfig extends WidgetSwitcherConfigBase implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Index into getTypes(), getTitles() and getIcons(); starts at the first row.
	 */
	private int selectedIndex = 0;
	private ImageView preview;
	private ImageView alphaView;
	/**
	 * View id of the chosen skin radio; saveSetting looks it up to read the alpha tag, and
	 * saveAndFinish stores it under PREF_SKIN_CONFIG.
	 */
	private int selectedId;

	/**
	 * Set while onCheckedChanged unchecks other rows, so the callbacks those setChecked calls
	 * trigger skip the loop.
	 */
	private boolean updating;

	private void selectIndex(int index) {
		selectedIndex = index;
		preview.setImageResource(getIcons()[index]);
	}

	/**
	 * Parses the stored "type:alpha" string; with nothing saved it gives type 2000 at alpha 255,
	 * and "2005:128" gives type 2005 with alpha 128.
	 */
	public static WidgetTypeSetting loadSetting(Context context, int appWidgetId) {
		PreferenceHelper helper = new PreferenceHelper(context);
		String default_value = "2000:255";

		String setting = helper.getString("prefix_" + appWidgetId,
				default_value);
		String[] settings = setting.split(":");
		return new WidgetTypeSetting(Integer.valueOf(settings[0]),
				Integer.valueOf(settings[1]));
	}

	private void saveSetting(int resource) {
		View rb = findViewById(selectedId);
		// The alpha comes from the selected skin radio's tag, or 255 when it has none.
		int alpha = getTagValue(rb);

		PreferenceHelper helper = new PreferenceHelper(this);
		// Joined as "type:alpha", the format loadSetting splits; for example, 2010 and 128 become
		// "2010:128".
		String s = TextUtils.join(":", new Object[] { resource, alpha });
		helper.setString("prefix_" + getAppWidgetId(), s);

		new WidgetSwitcherSingle().updateWidget(this, getAppWidgetId());
	}

	/** Initialize views for activity setup screen. */
	private void initViews() {
		WidgetSettingItem list = null;
		RadioButton rb = null;
		preview = (ImageView) findViewById(R.id.app_logo);
		alphaView = (ImageView) findViewById(R.id.alphaView);

		for (int i = 0, length = getTypes().length; i < length; i++) {
			list = new WidgetSettingItem(this);
			rb = list.getRadioButton();
			rb.setVisibility(View.VISIBLE);
			
			// On SDK 16 and above the animation row (type 2011) is never added to the holder and
			// gets no title, tag or listeners.
			if (Build.VERSION.SDK_INT >= 16) {
				if (getTypes()[i] == 2011) { // Android 4.1及以上不显示动画开关
					list.setVisibility(View.GONE);
					continue;
				}
			}
			
			list.setTitle(getString(getTitles()[i]));
			rb = list.getRadioButton();
			list.setOnClickListener(this);
			// The tag is the array index i, not the row's position in the holder, so it stays
			// aligned with getTypes() even when a row is skipped.
			list.setTag(i);

			// The first row carries the section header and starts checked, matching selectIndex(0)
			// at the end.
			if (i == 0) {
				list.setHeaderText(getString(R.string.select_skin));
				rb.setChecked(true);
			}

			rb.setOnCheckedChangeListener(this);
			rb.setOnClickListener(this);

			addItem(list);
		}

		View panel = findViewById(R.id.about_panel);
		panel.setBackgroundDrawable(WallpaperManager.getInstance(this)
				.getDrawable());

		// Restores the saved skin radio, or black_transparent, and copies its id and alpha into
		// selectedId and the alpha preview.
		rb = findRadioButton(WidgetSwitcherConfigBase.PREF_SKIN_CONFIG);

		if (rb != null) {
			rb.setChecked(true);
			selectRadio(rb);
		}

		selectIndex(0);
	}

	private void saveAndFinish() {
		Intent intent = new Intent();
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetId());
		// saveSetting relies on selectedId having been set by selectRadio, since it finds the skin
		// radio by that id.
		saveSetting(getTypes()[selectedIndex]);
		setPrefInt(this, WidgetSwitcherConfigBase.PREF_SKIN_CONFIG, selectedId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void selectRadio(RadioButton rb) {
		selectedId = rb.getId();
		alphaView.setImageResource(R.drawable.checkmark_32);
		// The tag value is passed to ImageView.setAlpha(int), which takes 0 to 255; an untagged
		// radio shows fully opaque.
		alphaView.setAlpha(getTagValue(rb));
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		// Makes the function rows act as one radio group: every other row's radio is unchecked and
		// the changed row's tag index is selected.
		if (!updating) {
			updating = true;
			List<WidgetSettingItem> items = getSettingItems();
			RadioButton rb;
			for (WidgetSettingItem item : items) {
				rb = item.getRadioButton();
				if (!rb.equals(cb)) {
					rb.setChecked(false);
				} else {
					selectIndex((Integer) item.getTag());
				}
			}
		}
		updating = false;
	}

	@Override
	public void onClick(View v) {

		// A row click checks its radio and selects its index directly.
		if (v instanceof WidgetSettingItem) {
			WidgetSettingItem item = (WidgetSettingItem) v;
			item.getRadioButton().setChecked(true);
			selectIndex((Integer) v.getTag());
		}

		// The IconButton confirms the choice: the setting is saved and the activity finishes.
		if (v instanceof IconButton)
			saveAndFinish();

		if (v instanceof RadioButton) {
			List<WidgetSettingItem> items = getSettingItems();
			// Radios inside function rows are left to onCheckedChanged; any other radio is treated
			// as a skin choice.
			for (WidgetSettingItem item : items) {
				if (item.getRadioButton() == v)
					return;
			}
			selectRadio((RadioButton) v);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate reads the widget id and may already have called finish(); the views are
		// still built afterwards.
		super.onCreate(savedInstanceState);

		setTitleRes(R.string.select_widget_function);

		setContentView(R.layout.skin_config);

		initViews();
	}

}
