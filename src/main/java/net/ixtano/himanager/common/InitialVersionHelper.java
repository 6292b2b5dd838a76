/*
 * Runs one-time upgrade work on a background thread. start posts an InitTask that calls runAll,
 * which refreshes the stored version code and then runs the migration steps. Each step is guarded
 * by its own persistent "once_ever_" preference flag and is skipped once that flag is set.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.bbs.BbsHelper;
import net.ixtano.himanager.adblock.IpTablesHelper;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

public class InitialVersionHelper {
	private Context context;
	private PreferenceHelper prefs;

	public InitialVersionHelper(Context context) {
		this.context = context;
		this.prefs = new PreferenceHelper(context);
	}

	final void runAll() {
		updateVersionCode();
		migrateOnce();
		placeholder();
	}
	
	
	/**
	 * All steps share one try block, so an exception stops the remaining steps; flags already
	 * written stay set and those steps are not repeated.
	 */
	private void migrateOnce() {
		try {
			// Reapplies the firewall rules only when syncing is enabled in blacklist or whitelist
			// mode, but marks the step done either way.
			boolean firewall_001_done = prefs.getBoolean("once_ever_"+"firewall_bug_001", false);
			if(!firewall_001_done){
				String mode = DataSyncChecker.getMode(context);
    			boolean active = DataSyncChecker.isEnabled(context);
				if(active && ("blacklist".equals(mode) || "whitelist".equals(mode))) {
					List list = FlowStatsManager.getPackageList(context); 
					FirewallHelper.saveAndApply(null, context, list);
					LogUtil.debug("TEST", "saving and applying... in upgration....");
				}
				prefs.setBoolean("once_ever_"+"firewall_bug_001", true);
			}
			
			boolean iptables_update_done = prefs.getBoolean("once_ever_"+"update_iptables", false);
			if(!iptables_update_done) {
				boolean isiptablesneedupdate = DataSyncChecker.needsIptablesUpdate(context);
				// 如果上次退出之前广告拦截是开启的，则重新开启
				boolean holdState = prefs.getBoolean("ad_hold_state", false);
				if (holdState) {
					IpTablesHelper.enableAdBlock(context, true);
				}
				// The flag is written only when an iptables update was needed, so until then this
				// whole block, including re-enabling ad blocking, runs on every start.
				if(isiptablesneedupdate) {
					prefs.setBoolean("once_ever_"+"update_iptables", true);
				}
			}
			boolean forbbs_done = prefs.getBoolean("once_ever_"+"init_bbs", false);
			if(!forbbs_done) {
				boolean local_forum_enabled = BbsHelper.submitStat(context);
				// The step counts as done only when submitStat returns true; otherwise it is
				// retried on the next start.
				if(local_forum_enabled) {
					prefs.setBoolean("once_ever_"+"init_bbs", true);
				}
			}
			boolean newIpBlockDone = prefs.getBoolean("once_ever_"+"new_ipblock", false);
			if(!newIpBlockDone) {
				// Removes adblock.sh from the app's private bin directory if it is present.
				File ftmp = new File(context.getDir("bin", 0), "adblock.sh");
				if(ftmp.exists()) {
					ftmp.delete();
				}
				prefs.setBoolean("once_ever_"+"new_ipblock", true);
			}
			boolean enableAutostartFilterDone = prefs.getBoolean("once_ever_"+"enable_autostart_filter", false);
			if(!enableAutostartFilterDone) {
				ComponentSwitcher.enablePackageComponents(context, "com.android.settings");
				ComponentSwitcher.enablePackageComponents(context, "com.android.mms");
				prefs.setBoolean("once_ever_"+"enable_autostart_filter", true);
			}
			boolean enableAirplainDone = prefs.getBoolean("once_ever_"+"airplane", false);
			if(!enableAirplainDone) {
				RootCheckHelper mRootCheckHelper = new RootCheckHelper(context, 17, false);
				boolean mHaveRootAccess = mRootCheckHelper.hasRootAccess();
				// When root access is reported the flag is not written and the step runs again
				// next start; otherwise su is used, if available, to grant this package
				// WRITE_SECURE_SETTINGS.
				if(!mHaveRootAccess) {
					if (RootShell.getInstance(context).isRootAvailable()) {
						RootShell.runSu("pm grant "+context.getPackageName()+" android.permission.WRITE_SECURE_SETTINGS");
					}
					prefs.setBoolean("once_ever_"+"airplane", true);
				}
			}

		} catch(Exception e) {
			LogUtil.error("InitialNewVersionHelper", "error", e);
		}
	}
	
	
	private void placeholder() {
		// only for placeholder
	}
	
	/**
	 * Stores the current version code whenever the saved one is 0 or differs; for example, saved
	 * 12 and current 13 leave 13 stored.
	 */
	private void updateVersionCode() {
		try {
			int this_version = prefs.getInt("this_version", 0);
			int code = CommonUtils.getVersionCode(context);
			if(this_version == 0){
				prefs.setInt("this_version", code);
			}else {
				if(this_version != code) {
					prefs.setInt("this_version", code);
				}
			}
		}catch(Exception e) {
			LogUtil.error("InitialNewVersionHelper", "error", e);
		}
	}

	/**
	 * Each call starts a new HandlerThread and posts the work to it, so runAll runs off the
	 * calling thread.
	 */
	public void start() {
		HandlerThread mHandlerThread = new HandlerThread("Handler from InitialNewVersionHelper");
		mHandlerThread.start();
		Handler workerHandler = new Handler(mHandlerThread.getLooper());
		workerHandler.post(new InitTask(this));
	}
}
