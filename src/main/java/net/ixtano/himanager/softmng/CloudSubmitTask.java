/*
 * Runs one cloud app-info request on whatever thread executes it and stores the response in the
 * owning manager's pendingTask field. When a first-run key is given and at least one of the two
 * app arrays has entries, it then saves under that key whether the request succeeded. Exceptions
 * are printed and swallowed, so a failed request leaves the flag unchanged.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;

class CloudSubmitTask implements Runnable {
    final CloudSubmitManager owner;
    private final Context context;
    private final AppQueryRequest config;
    private final String firstRunKey;
    private final AppInfoBase[] appsA;
    private final AppInfoBase[] appsB;
    private final SoftManagerPrefs prefs;

    CloudSubmitTask(CloudSubmitManager owner, Context context, AppQueryRequest config, String firstRunKey, AppInfoBase[] appsA, AppInfoBase[] appsB, SoftManagerPrefs prefs)
    {
        this.owner = owner;
        this.context = context;
        this.config = config;
        this.firstRunKey = firstRunKey;
        this.appsA = appsA;
        this.appsB = appsB;
        this.prefs = prefs;
    }

    @Override
    public void run()
    {
        try
        {
            owner.pendingTask = UninstallerAgent.requestAppInfos(context, config);
            if (!TextUtils.isEmpty(firstRunKey))
            {
                boolean hasApp = appsA != null && appsA.length > 0;
                boolean hasMore = appsB != null && appsB.length > 0;
                // With both arrays null or empty, the flag is not written at all.
                if (hasApp || hasMore)
                {
                    // Stored as true only for a result of exactly 1.
                    prefs.setBoolean(firstRunKey, owner.pendingTask.result == 1);
                }
            }
            LogUtil.debug(this, "submitToCloud: action" + config.count + "结果" +
                    owner.pendingTask.result +
                    "firstRunKey" + firstRunKey + "regularApps size:");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
