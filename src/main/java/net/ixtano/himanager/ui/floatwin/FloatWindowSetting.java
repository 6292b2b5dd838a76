/*
 * Settings panel for the floating window. It inflates its layout, loads each toggle and the memory
 * percentage field from AppPrefs, and registers itself as the toggle and text listener. onToggled
 * dispatches by view id and writes one preference per item. The master switch instead enables or
 * disables the other items and asks FloatWindowManager to update the window. afterTextChanged
 * stores the percentage on every edit.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import net.ixtano.himanager.R;
import net.ixtano.himanager.taskclean.AppPrefs;
import net.ixtano.himanager.taskclean.FloatWindowManager;
import net.ixtano.himanager.ui.common.CheckedToggleListener;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;

public class FloatWindowSetting extends FrameLayout implements TextWatcher,
        CheckedToggleListener {

    /**
     * Bound to pref_float_window, the master switch that decides whether the other items are
     * enabled.
     */
    WidgetSettingItem floatSwitchItem;
    WidgetSettingItem trafficItem;
    /**
     * Bound to pref_float_traffic_only and stores the home-screen-only setting.
     */
    WidgetSettingItem flowItem;
    /**
     * Bound to pref_float_mem; it holds the memory display toggle and the percentage text field.
     */
    WidgetSettingItemCheckEdit cleanThresholdItem;
    /**
     * Bound to pref_float_speed and stores the lock-position setting that FloatWindowTouchListener
     * checks before dragging.
     */
    WidgetSettingItem speedItem;

    View contentView;
    private AppPrefs settings;
    private FloatWindowManager windowManager;

    public FloatWindowSetting(Context context) {
        super(context);
        initViews(context);
    }

    public FloatWindowSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Called by both constructors; settings must be loaded before any toggle is given its initial
     * state.
     */
    private void initViews(Context context) {

        contentView = LayoutInflater.from(context).inflate(
                R.layout.float_window_settings, this);

        settings = AppPrefs.getInstance(context.getApplicationContext());
        windowManager = FloatWindowManager.getInstance(context
                .getApplicationContext());

        // show float window
        floatSwitchItem = (WidgetSettingItem) contentView
                .findViewById(R.id.pref_float_window);
        floatSwitchItem.setToggleChecked(settings.isShowWindow());
        floatSwitchItem.setToggleOnCheckChanged(this);
        floatSwitchItem.setTitleAppearance(context,
                R.style.PrefTitle_WhiteColor);

        // traffic usage
        trafficItem = (WidgetSettingItem) contentView
                .findViewById(R.id.pref_float_traffic);
        trafficItem.setToggleChecked(settings.isShowWindowNet());
        trafficItem.setToggleOnCheckChanged(this);
        trafficItem.setTitleAppearance(context, R.style.PrefTitle_WhiteColor);

        // show only on the home screen
        flowItem = (WidgetSettingItem) contentView
                .findViewById(R.id.pref_float_traffic_only);
        flowItem.setToggleChecked(settings.isShowHomeOnly());
        flowItem.setToggleOnCheckChanged(this);
        flowItem.setTitleAppearance(context, R.style.PrefTitle_WhiteColor);

        // lock float window
        speedItem = (WidgetSettingItem) contentView
                .findViewById(R.id.pref_float_speed);
        speedItem.setToggleChecked(settings.isLockFloatWindow());
        speedItem.setToggleOnCheckChanged(this);
        speedItem.setTitleAppearance(context, R.style.PrefTitle_WhiteColor);

        // show percent
        cleanThresholdItem = (WidgetSettingItemCheckEdit) contentView
                .findViewById(R.id.pref_float_mem);
        cleanThresholdItem.setToggleChecked(settings.isShowWindowMem());
        cleanThresholdItem.setToggleOnCheckChanged(this);
        // The toggle is shown and the check box hidden, so this item is controlled by its toggle
        // alone.
        cleanThresholdItem.showToggle();
        // The stored percentage is turned into text for the edit field.
        cleanThresholdItem.setEditText(String.valueOf(settings
                .getMemPercentToShow()));
        cleanThresholdItem.getEditText().addTextChangedListener(this);
        cleanThresholdItem.getCheckBox().setVisibility(View.GONE);

        // Initial enabled state of the other items follows the saved master switch.
        setPrefsEnabled(floatSwitchItem.isToggleChecked());

    }

    /**
     * The master switch itself stays enabled, so the panel can always be switched back on.
     */
    private void setPrefsEnabled(boolean enabled) {

        trafficItem.setEnabled(enabled);
        flowItem.setEnabled(enabled);
        cleanThresholdItem.setEnabled(enabled);
        speedItem.setEnabled(enabled);

    }

    @Override
    public void onToggled(View toggleView, CompoundButton buttonView,
            boolean isChecked) {

        // Each case reads the value from its item rather than from isChecked; ids not listed are
        // ignored.
        switch (toggleView.getId()) {
        case R.id.pref_float_window:

            setPrefsEnabled(isChecked);

            // The master switch stores no preference here; the change goes to
            // FloatWindowManager.updateWindow.
            windowManager.updateWindow(isChecked, true);
            break;
        case R.id.pref_float_traffic:
            settings.setShowWindowNet(trafficItem.isToggleChecked());
            break;
        case R.id.pref_float_traffic_only:
            settings.setShowHomeOnly(flowItem.isToggleChecked());
            break;
        case R.id.pref_float_mem:
            settings.setShowWindowMem(cleanThresholdItem.isToggleChecked());
            break;
        case R.id.pref_float_speed:
            settings.setLockFloatWindow(speedItem.isToggleChecked());
            break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or blank input stores "50". Any other text is stored exactly as typed, without
        // trimming: "   " becomes "50", " 80" stays " 80".
        settings.setMemPercentToShow(TextUtils.isEmpty(s.toString().trim()) ? "50"
                : s.toString());
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
