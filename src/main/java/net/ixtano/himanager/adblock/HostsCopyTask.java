package net.ixtano.himanager.adblock;

import java.io.File;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class HostsCopyTask implements Runnable {
    final HostsManager hostsManager;

    HostsCopyTask(HostsManager hostsmanager) {
        hostsManager = hostsmanager;
    }

    @Override
    public void run() {
        Object obj = new File(HostsPaths.HI_HOSTS_PATH);
        PreferenceHelper preferencehelper = new PreferenceHelper(hostsManager.context);
        if(!((File) (obj)).exists() || hostsManager.getAssetVersion() > hostsManager.getAdVersion())
        {
            File file = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(hostsManager.context)))).append("/initHosts.hidr").toString());
            if(hostsManager.copyAssetToFile("HiHosts.hidr", file))
            {
                LogUtil.info("LogicAdHosts", "copy2SD successed!");
                if(hostsManager.moveToHiHosts(file))
                    LogUtil.info("LogicAdHosts", "copy2 etc successed!");
                else
                    ToastUtils.showToast(hostsManager.context, hostsManager.context.getString(R.string.hosts_copy2sd_failed));
            } else
            {
                ToastUtils.showShortToast(hostsManager.context, hostsManager.context.getString(R.string.hosts_copy2etc_failed_not_root));
                LogUtil.info("LogicAdHosts", "copy 2 sd failed");
            }
            if(preferencehelper.getBoolean("ad_hold_state", false))
                hostsManager.applyAdBlock();
        }
    }
}
