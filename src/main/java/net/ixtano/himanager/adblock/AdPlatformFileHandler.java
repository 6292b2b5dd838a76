package net.ixtano.himanager.adblock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;

class AdPlatformFileHandler extends Handler {
    final AdPlatformManager adManager;

    AdPlatformFileHandler(AdPlatformManager adplatformmanager) {
        super();
        adManager = adplatformmanager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what)
        {
        default:
            super.handleMessage(message);
            return;

        case 1:
            String s = ((Bundle)message.obj).getString("key_local_file_downloaded");
            File file = new File(s);
            File file1 = new File((new StringBuilder(String.valueOf(HostsManager.filesDirPath(adManager.context)))).append(File.separator).append("HiAdPlatform.hidr").toString());
            File file2 = new File(HostsManager.filesDirPath(adManager.context));
            if(!file2.exists() && !file2.mkdirs()) {
                LogUtil.info("", (new StringBuilder("Create \"")).append(HostsManager.filesDirPath(adManager.context)).append("\" fail!").toString());
            } else
            if(StorageManager.copyFile(file, file1))
            {
                file.delete();
                if(AdPlatformManager.sCachedEntries != null)
                    AdPlatformManager.sCachedEntries.clear();
                adManager.loadLocalRules();
                return;
            } else
            {
                ToastUtils.showShortToast(adManager.context, adManager.context.getString(R.string.hosts_copy2etc_failed_not_root));
                return;
            }
        }
    }
}
