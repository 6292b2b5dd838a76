/*
 * Performs the cloud app-info request and keeps the response in CloudSubmitManager's static
 * lastTask field. If a key is set and either app array has entries, it records in the preference
 * helper whether the result equals 1. Any exception is printed and skipped, leaving the flag as it
 * was.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.text.TextUtils;

import net.ixtano.common.util.PreferenceHelper;

class FirstRunFlagTask implements Runnable {
    private final Context context;
    private final AppQueryRequest config;
    private final String key;
    private final AppInfoBase[] appsA;
    private final AppInfoBase[] appsB;
    private final PreferenceHelper prefs;

    FirstRunFlagTask(Context context, AppQueryRequest config, String key, AppInfoBase[] appsA, AppInfoBase[] appsB, PreferenceHelper prefs)
    {
        this.context = context;
        this.config = config;
        this.key = key;
        this.appsA = appsA;
        this.appsB = appsB;
        this.prefs = prefs;
    }

    @Override
    public void run()
    {
        try
        {
            // The static field is overwritten on every run, so it holds only the latest response.
            CloudSubmitManager.lastTask = UninstallerAgent.requestAppInfos(context, config);
            if (!TextUtils.isEmpty(key))
            {
                boolean hasApp = appsA != null && appsA.length > 0;
                boolean hasMore = appsB != null && appsB.length > 0;
                // 首次运行标志记录云请求是否成功
                if (hasApp || hasMore)
                {
                    prefs.setBoolean(key, CloudSubmitManager.lastTask.result == 1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
