/*
 * Shows and edits the ad blocker's settings stored through PreferenceHelper: whether blocking is
 * on (ad_hold_state), when the ad rules were last checked, and whether, and every how many days,
 * they are checked automatically. onActivityCreated looks up the views in the host activity, reads
 * the stored values, attaches listeners that each receive this fragment, and starts a check if one
 * is due. A check runs as CheckAdStateTask only when the network is available. Both tasks the
 * fragment holds are cancelled in onDestroy.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.AdPlatformManager;
import net.ixtano.himanager.adblock.HostsManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.FmBase;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmAdBlockerState extends FmBase {

	/**
	 * The title is kept in the fragment arguments under extra_title_data, so it is still there
	 * when the fragment is recreated from its arguments.
	 */
	public static FmAdBlockerState newInstance(String title) {
		FmAdBlockerState f = new FmAdBlockerState();
		Bundle args = new Bundle();
		args.putString("extra_title_data", title);
		f.setArguments(args);
		return f;
	}


	private Handler handler = new StateHandler(this);
	MessageDialog dialog;
	private CheckAdStateTask checkTask;
	ToggleAdBlockerTask adbankCheckTask;
	ToggleButton toggle;
	WidgetSettingItem stateItem;
	AdPlatformManager blockerDao;
	private WidgetSettingItem lastCheckItem;
	private WidgetSettingItemCheckEdit autoCheckItem;
	PreferenceHelper prefs;
	HostsManager submitter;

	/**
	 * Needs prefs, submitter and lastCheckItem, which onActivityCreated sets before calling this.
	 * The detail reads: rules prefix, version, separator, then either the last-check prefix with
	 * the time as yyyy-MM-dd HH:mm in the default time zone, or the never-checked text when the
	 * stored time is 0.
	 */
	public void refreshLastCheckTime() {
		// 广告库上次检测时间
		long lastCheckedTime = prefs.getLong("key_pref_last_check_adbank_time",0l);
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String lastCheckedTimeText = new StringBuilder().append(getString(R.string.ad_rules_version_prefix)).append(submitter.getAdVersion()).append(getString(R.string.ad_info_separator))
				.append(lastCheckedTime > 0l?new StringBuilder().append(getString(R.string.ad_last_check_prefix)).append(sDateFormat.format(lastCheckedTime)).toString():getString(R.string.ad_never_checked)).toString();
		lastCheckItem.setDetail(lastCheckedTimeText);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		stateItem = (WidgetSettingItem) getActivity().findViewById(
				R.id.ad_blocker_state);
		toggle = stateItem.getToggleButton();
		lastCheckItem = (WidgetSettingItem) getActivity().findViewById(
				R.id.ad_last_check_adbank_time);
		getActivity().findViewById(R.id.ad_open_report).setOnClickListener(
				new OpenAdReportListener(this));
		autoCheckItem = (WidgetSettingItemCheckEdit) getActivity().findViewById(
				R.id.ad_auto_check_adbank_every);
		prefs = new PreferenceHelper(getActivity().getApplicationContext());
		submitter = new HostsManager(
				getActivity().getApplicationContext(), handler);
		blockerDao = new AdPlatformManager(getActivity()
				.getApplicationContext());
		stateItem.setToggleChecked(prefs.getBoolean(
				"ad_hold_state", false));
		// The detail shows the same stored flag as the toggle and reads as disabled when none is
		// stored.
		stateItem.setDetail(new StringBuilder().append(getString(R.string.ad_blocker_state_prefix))
				.append(prefs.getBoolean("ad_hold_state", false) ? getString(R.string.state_enabled): getString(R.string.state_disabled)).toString());
		autoCheckItem.setChecked2(prefs.getBoolean(
				"key_pref_auto_check_adbank_every", true));
		autoCheckItem.setEditText(new StringBuilder()
				.append(prefs.getInt(
						"key_pref_auto_check_adbank_every_day", 3))
				.toString());

		toggle.setOnClickListener(new CheckAdBlockerListener(
				this));
		lastCheckItem.setOnClickListener(new RefreshStateListener(
				this));
		autoCheckItem.getCheckBox().setOnClickListener(
				new AutoCheckToggleListener(this));
		autoCheckItem.getEditText().addTextChangedListener(
				new PushItem(this));
		dialog = new MessageDialog(getActivity());
		refreshLastCheckTime();
		// When automatic checks are enabled, a check starts once the chosen number of days has passed
		// since the last one, or immediately if none is stored (0).
		long lastCheck = prefs.getLong("key_pref_last_check_adbank_time", 0l);
		// The interval is computed in long arithmetic because the int day count is multiplied by a
		// long literal; the default of 3 days gives 259200000 ms.
		if (prefs.getBoolean("key_pref_auto_check_adbank_every", true)
				&& System.currentTimeMillis() - lastCheck >= prefs.getInt(
						"key_pref_auto_check_adbank_every_day", 3) * 86400000l){
			startAdbankCheck();
		}
	}

	/**
	 * Without a network connection only a toast is shown, and checkTask keeps its previous value.
	 */
	final void startAdbankCheck() {
		if (HttpTools.isNetworkAvailable(getActivity())) {
			checkTask = new CheckAdStateTask(this);
			checkTask.execute(new Void[] {});
		} else {
			ToastUtils.showShortToast(getActivity(),
					getString(R.string.toast_network_unavailable));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so container's layout params are not applied to
		// its root.
		return inflater.inflate(R.layout.fm_ad_blocker_state, null);
	}

	@Override
	public void onDestroy() {
		if (checkTask != null) {
			checkTask.cancel(true);
		}
		if (adbankCheckTask != null) {
			adbankCheckTask.cancel(true);
		}
		super.onDestroy();
	}

}
