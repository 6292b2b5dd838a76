/*
 * Builds the protect-app option list for one package and hands it to the UI through
 * AppUtils.handler as a what-1 message. The three lists are kept parallel: index i holds the icon,
 * the label and the initial checked state of one option. Labels come from fixed positions 0 to 3
 * of arr_cfg_protect_apps, so that array needs at least four entries. Only options that apply to
 * the package are added, and no message is sent when none apply.
 */
package net.ixtano.himanager.common;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppFilter;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.net.DataSyncChecker;

class LoadItemsRunnable implements Runnable {
	final AppUtils helper;
	private final String pkgName;

	LoadItemsRunnable(AppUtils helper, String pkgName) {
		this.helper = helper;
		this.pkgName = pkgName;
	}

	@Override
	public void run() {
		// An empty or null package name produces no message at all.
		if (!TextUtils.isEmpty(pkgName)) {
			final ArrayList<String> mMultiDataList = new ArrayList<String>();

			final ArrayList<Integer> mLsIcons = new ArrayList<Integer>();

			ArrayList<Boolean> mLchecked = new ArrayList<Boolean>();

			String[] cfgProtectApps = helper.context.getResources().getStringArray(
					R.array.arr_cfg_protect_apps);

			// Two options are added together when data sync is enabled, using labels 0 and 1.
			if (DataSyncChecker.isEnabled(helper.context)) {
				mLsIcons.add(R.drawable.icon_only_local);
				mMultiDataList.add(cfgProtectApps[0]);
				mLchecked.add(true);

				mLsIcons.add(R.drawable.icon_wps);
				mMultiDataList.add(cfgProtectApps[1]);
				mLchecked.add(true);

			}

			// The move-to-SD-card option (label 2) is offered only if AppUtils says this package
			// can move.
			if (helper.canMoveToSdCard(pkgName)) {
				mLsIcons.add(R.drawable.ic_sdcard);
				mMultiDataList.add(cfgProtectApps[2]);
				mLchecked.add(true);
			}

			// 未在自启动白名单中且可切换组件时才提供该项
			if (AppFilter.isSafeToDisable(pkgName)
					&& !new PreferenceHelper(helper.context).getString(
							"key_pref_auto_start_wlist", "")
							.contains(pkgName + ",")) {
				// The whitelist is a comma-separated string with a comma after each name, hence
				// the search for pkgName + ",". This fourth option also needs root and at least
				// one disabled component.
				if (RootShell.getInstance(helper.context).isRootAvailable()
						&& ComponentSwitcher.hasDisabledComponents(helper.context, pkgName)) {
					mLsIcons.add(R.drawable.load_default_appicon);
					mMultiDataList.add(cfgProtectApps[3]);
					mLchecked.add(true);
				}
			}

			// Bundle stores a primitive boolean[], so the Boolean list is unboxed here. Every
			// entry is true, so all options start checked.
			boolean[] checkeds = new boolean[mLchecked.size()];
			for (int i = 0; i < mLchecked.size(); i++) {
				checkeds[i] = mLchecked.get(i);
			}

			// DialogMessageHandler reads this bundle by these exact keys.
			if (!mMultiDataList.isEmpty()) {
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("pkgName", pkgName);
				data.putBooleanArray("checkeds", checkeds);
				data.putIntegerArrayList("mLsIcons", mLsIcons);
				data.putStringArrayList("mMultiDataList", mMultiDataList);
				message.what = 1;
				message.setData(data);
				helper.handler.sendMessage(message);
			}
		}
	}
}
