package net.ixtano.himanager.adblock;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import net.ixtano.himanager.R;

class AdAppLabelTask implements Runnable {
    private final String packageName;
    final AdPlatformManager adManager;

    AdAppLabelTask(AdPlatformManager adplatformmanager, String s) {
        adManager = adplatformmanager;
        packageName = s;
    }

    @Override
    public void run() {
        java.util.List list = adManager.getAdComponents(packageName);
        if(!list.isEmpty()) {
            PackageManager packagemanager = adManager.context.getPackageManager();
            String s = "";
            try {
                ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(packageName, 128);
                s = applicationinfo.loadLabel(packagemanager).toString();
            } catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
                namenotfoundexception.printStackTrace();
            }
            String s2 = (new StringBuilder(String.valueOf(s))).append(" ").append(adManager.context.getString(R.string.find_ad_support_package)).toString();
            Message message = new Message();
            message.what = 1123;
            message.obj = s2;
            adManager.handler.sendMessage(message);
        }
    }
}
