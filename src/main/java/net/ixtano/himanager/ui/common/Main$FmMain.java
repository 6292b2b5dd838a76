/*
 * Home-screen fragment whose tiles open other screens and show module status. onActivityCreated
 * creates the preference helper and two intercept-log stores, registers logReceiver for both
 * log-change actions and finds the tiles in the activity layout; onDestroy unregisters it. onStart
 * rebuilds the ad tile text from preferences, and onResume shows the check point and posts
 * TrafficStatsRunnable and CursorCountTask, each holding this fragment, to the application's
 * secondary background handler. onClick starts one activity per tile, or opens the privacy app by
 * package.
 */
package net.ixtano.himanager.ui.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.optimize.CheckPointPrefs;
import net.ixtano.himanager.ui.cleaner.FmActCleanerMain;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.power.ActPowerMain;
import net.ixtano.himanager.ui.softmng.FmSoftMng;

public class Main$FmMain extends FmBase implements View.OnClickListener {
    MainModule healthModule;
    MainModule powerModule;
    MainModule cleanModule;
    MainModule adModule;
    /**
     * Created in onActivityCreated; onStart reads it, so it relies on that callback having run
     * first.
     */
    private PreferenceHelper prefs;

    MessageLogStore msgInterceptLog;
    CallLogStore callInterceptLog;

    TextView versionText;

    @Override
    public void onStart() {
        super.onStart();
        // Skips the update when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        // update ad status
        long lastCheckTime = prefs.getLong("key_pref_last_check_adbank_time", 0L);

        String adText = "";
        // add last update time
        if (!prefs.getBoolean("ad_hold_state", false)) {
            adText = getString(R.string.soft_update);
        } else {
            adText = getString(R.string.ad_upgraded);
            // Example: with a check 2 hours ago the text is ad_upgraded + ad_upgraded_filter_times
            // + suffix; 3 days ago uses AppUtils.getTimeAgo instead; with no check the middle part
            // is ad_upgraded_filter_pre. 86400000 ms is 24 hours.
            adText += lastCheckTime > 0 ?
                    (System.currentTimeMillis() - lastCheckTime < 86400000L) ?
                            getString(R.string.ad_upgraded_filter_times)
                            : AppUtils.getTimeAgo(getActivity().getApplicationContext(),
                                    lastCheckTime) : getString(R.string.ad_upgraded_filter_pre);
            adText += getString(R.string.ad_upgraded_filter_suffix);
        }
        // The second text is always left empty.
        adModule.setTexts(adText, "");
    }

    private void refreshAdStatus() {
        if (!isAdded()) {
            return;
        }
        final HiManagerApplication app = (HiManagerApplication)getActivity().getApplication();
        // The work runs as a Runnable posted to the secondary handler rather than inline in this
        // lifecycle callback.
        app.getBackgroundHandler().getSecondaryHandler().post(new TrafficStatsRunnable(this));
    }

    public void refreshCounts() {
        HiManagerApplication app = (HiManagerApplication)getActivity().getApplication();
        app.getBackgroundHandler().getSecondaryHandler().post(new CursorCountTask(this));
    }

    /**
     * Created with the fragment, so it exists before onActivityCreated registers it and is the
     * same instance onDestroy unregisters.
     */
    private InterceptLogReceiver logReceiver = new InterceptLogReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new PreferenceHelper(getActivity().getApplicationContext());
        callInterceptLog = new CallLogStore(getActivity().getApplicationContext());
        msgInterceptLog = new MessageLogStore(getActivity().getApplicationContext());
        // One filter carries both actions, so a single receiver hears either log change.
        IntentFilter filter = new IntentFilter(
                "action_call_intercept_log_change");
        filter.addAction("action_msg_intercept_log_change");
        getActivity().registerReceiver(logReceiver, filter);

        // Tiles are looked up through the activity, so they must be in the activity's hierarchy by
        // this callback.
        View rootView = getActivity().findViewById(R.id.health_module);
        rootView.setOnClickListener(this);
        rootView = getActivity().findViewById(R.id.power_module);
        rootView.setOnClickListener(this);
        rootView = getActivity().findViewById(R.id.privacy_module);
        rootView.setOnClickListener(this);
        rootView = getActivity().findViewById(R.id.clean_module);
        rootView.setOnClickListener(this);
        getActivity().findViewById(android.R.id.button1).setOnClickListener(this);
        // versionText is the R.id.score view; onResume fills it with the stored check point.
        versionText = (TextView)getActivity().findViewById(R.id.score);
        healthModule = (MainModule)getActivity().findViewById(R.id.health_view);
        // The health ring starts half full.
        healthModule.setCircleProgress(0.5f);
        powerModule = (MainModule)getActivity().findViewById(R.id.power_view);
        adModule = (MainModule)getActivity().findViewById(R.id.ad_view);

        cleanModule = (MainModule)getActivity().findViewById(R.id.clean_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_module:
                startActivity(new Intent(getActivity(), FmSoftMng.class));
                break;
            case R.id.power_module:
                startActivity(new Intent(getActivity(), ActPowerMain.class));
                break;
            case R.id.privacy_module:
                ResolveInfo info = AppUtils.findLauncherActivityByPackage(getActivity()
                        .getApplicationContext(), "net.ixtano.privacy");
                // No launcher activity was found for the package, so a confirm dialog offers a
                // download through DownloadClickListener.
                if (info == null) {
                    // not installed
                    new DialogHelper(getActivity()).showConfirm(getString(R.string.no_privacy),
                            getString(R.string.no_privacy_desc_pre) + "," +
                                    getString(R.string.down_imme),
                            new DownloadClickListener(this), getString(R.string.download),
                            true);
                } else {
                    // If the app is installed but disabled, the click does nothing.
                    if (!AppUtils.isDisabledApp(getActivity(), "net.ixtano.privacy")) {
                        IntentHelper.launchResolved(getActivity().getApplicationContext(), info);
                    }
                }
                break;
            case R.id.clean_module:
                startActivity(new Intent(getActivity(), FmActCleanerMain.class));
                break;
            case android.R.id.button1:
                startActivity(new Intent(getActivity(), FmActSysCheck.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_modules_cpy, null);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(logReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // This local CheckPointPrefs hides the PreferenceHelper field of the same name.
        CheckPointPrefs prefs = new CheckPointPrefs(getActivity().getApplicationContext());
        versionText.setText(prefs.getCheckPoint());
        refreshAdStatus();
        refreshCounts();
        super.onResume();
    }
}
