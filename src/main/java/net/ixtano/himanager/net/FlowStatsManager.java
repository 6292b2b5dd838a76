/*
 * Records network traffic in a SQLite database opened through FlowDbHelper. It keeps two kinds of
 * data: per-plan daily totals in flow_daily_stat_log, keyed by a plan's getKey(), and per-app
 * counter baselines and daily logs in flow_app_stat and flow_app_stat_log. updateSessionFlow takes
 * cumulative counters and diffs them against a baseline kept in SharedPreferences. It adds the
 * difference to today's row, then notifyPackageUpdated recomputes usage, refreshes listeners and
 * runs the warning checks. updateAppFlows polls per-uid TrafficStats counters against stored
 * baselines and queues its SQL, then runs it in one transaction and pushes the package list to
 * PackagesCallback listeners. refreshNetworkNames should run before updateSessionFlow so the SSID
 * and APN rules compare against current values.
 */
package net.ixtano.himanager.net;

import android.Manifest.permission;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixtano.common.account.AccountUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FlowStatsManager {
    /**
     * Zero-length array used only as a monitor. Because it is static, every method that
     * synchronizes on it is serialized with every other one, including writes from updateAppFlows
     * and reads from the query helpers.
     */
    private static byte[] dbLock = new byte[0];

    /**
     * Maps a pseudo package name of the form "ixtano.defined.*" to {uid as string, display
     * label}. It is filled once by loadSystemUids and then merged into the installed-app list so
     * that system uids get counted too.
     */
    public static HashMap specialUidMap = new HashMap();

    /**
     * Static list of AppNetStat entries last built by updateAppFlows or loaded lazily by
     * getPackageList. Each update replaces the list with a new one instead of changing the old
     * one, so a caller holding an earlier list never sees it change.
     */
    private static List cachedPackages;

    /**
     * Created by the first getInstance call and then kept for the life of the process.
     */
    private static FlowStatsManager instance;

    private FlowDbHelper dbHelper;
    private FlowSettings userConfig;
    private SharedPreferences prefs;
    /**
     * Both lists stay null until the first add call creates them, so every notifier and remover
     * checks for null before using them.
     */
    private List alertListeners, statListeners;
    private  Context context;
    /**
     * Uids already accounted for in the current updateAppFlows pass. The pass rebuilds the set at
     * its start, so a uid shared by several packages gets only one baseline row.
     */
    private Set trackedUids = new HashSet();

    /**
     * getUidForName gives a non-positive value for a name it cannot resolve, so only resolved
     * names get an entry. Each uid is stored as a decimal string that updateAppFlows parses back
     * with Integer.valueOf. Running it again overwrites the same four keys rather than adding new
     * ones.
     */
    private static void loadSystemUids() {
        int mediaUid = Process.getUidForName("media");
        if (mediaUid > 0) {
            specialUidMap.put("ixtano.defined.media",new String[]{mediaUid+"","Media"});
        }
        int vpnUid = Process.getUidForName("vpn");
        if (vpnUid > 0) {
            specialUidMap.put("ixtano.defined.vpn",new String[]{vpnUid+"","VPN"});
        }
        int shellUid = Process.getUidForName("shell");
        if (shellUid > 0) {
            specialUidMap.put("ixtano.defined.shell",new String[]{shellUid+"","Linux shell"});
        }
        int gpsUid = Process.getUidForName("gps");
        if (gpsUid > 0) {
            specialUidMap.put("ixtano.defined.gps",new String[]{gpsUid+"","GPS"});
        }
    }

    /**
     * Month.day label with no year. getDailyFlows uses it both to key rows from the database and
     * to label the generated days, so both sides must produce the same text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");;
    /**
     * Copies the values into a fresh list, stores that list in the static cache and hands the same
     * list object to each stat listener in order of registration.
     */
    private void updateCachedPackages(Collection values) {
        cachedPackages = new ArrayList(values);
        if (statListeners != null) {
            Iterator it = statListeners.iterator();
            while (it.hasNext()) {
                ((PackagesCallback) it.next()).onPackagesLoaded(cachedPackages);
            }
        }
    }

    /**
     * Maps a plan key to the Calendar of its most recent calculateFlowSummary call. isNewDay reads
     * it but never writes it, so an entry changes only when usage is recalculated.
     */
    private HashMap lastDates = new HashMap();
    /**
     * On the first call this loads baselines from the database through getAppFlowStates, without
     * reading any live counters. Later calls return whatever updateAppFlows last cached.
     */
    public static List getPackageList(Context context) {
        if (cachedPackages == null) {
            cachedPackages = getInstance(context).getAppFlowStates();
        }
        return cachedPackages;
    }

    /**
     * Compares only the day-of-month field of now against the recorded Calendar. For example, a
     * record from the 14th checked on the 15th gives true. A key with no record gives true, so the
     * first session update for a plan always notifies.
     */
    private boolean isNewDay(String inter) {
        boolean isNewDate;
        Calendar nowCalendar = Calendar.getInstance();
        int nowDate = nowCalendar.get(Calendar.DATE);
        Calendar lastCalendar = (Calendar) lastDates.get(inter);
        if (lastCalendar != null) {
            int lastDate = lastCalendar.get(Calendar.DATE);

            isNewDate = (nowDate != lastDate);

            LogUtil.info(this, "nowDate:" + nowDate + ",lastDate:" + lastDate + ":" + isNewDate);
        } else {
            isNewDate = true;
        }
        LogUtil.info(this, "isNewDate:" + isNewDate + ",inter:" + inter);
        return isNewDate;
    }

    /**
     * Private so that the only instance comes from getInstance.
     */
    private FlowStatsManager(Context context) {
        initialize(context);
    }

    private String lastWifiSsid;
    private String lastApnInterface;

    /**
     * Stores the application context, so the singleton never holds on to the Activity or Service
     * that first asked for it. loadSystemUids runs only on the call that creates the instance.
     */
    public static FlowStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new FlowStatsManager(context.getApplicationContext());
            loadSystemUids();
        }
        return instance;
    }

    /**
     * Sets up the database helper, default preferences and FlowSettings. context must be assigned
     * here because isFilteredPackage, the alert dialogs and PackageManager access all read the
     * field later.
     */
    private void initialize(Context context) {
        dbHelper = new FlowDbHelper(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        userConfig= new FlowSettings(context);
    }

    /**
     * Packages under net.ixtano are hidden from per-app stats unless the account is VIP. When
     * sync is enabled, they are also shown when the sync mode is the "norootwhitelist" reference.
     * Note that this is compared with != on strings, so it matches only the identical interned
     * object.
     */
    private boolean isFilteredPackage(String pkgName) {
        boolean filter = false;
        if(pkgName.startsWith("net.ixtano")){
            filter = !AccountUtils.isVip(context);
            if(filter){
                if(DataSyncChecker.isEnabled(context)){
                    String syncMode = DataSyncChecker.getMode(context);
                    filter =  (syncMode !="norootwhitelist");
                }

            }
        }
        return filter;
    }

    /**
     * fillPackageTotals runs first, so the alert listeners and checkWarningAlert see fresh pkgUsed
     * and pkgTotal values. It also records lastDates for this key through calculateFlowSummary.
     * Widgets and the flow notification are refreshed only when the interval is not 3000.
     */
    private void notifyPackageUpdated(FlowPackageInfo packageInfo) {
        fillPackageTotals(packageInfo);
        if (alertListeners != null) {
            Iterator it = alertListeners.iterator();
            while (it.hasNext()) {
                ((PackageCallback) it.next()).onPackageUpdated(packageInfo);
            }
        }
        long interval = FlowStatManager.getInterval();
        if(interval != 3000l){
            AppUtils.updateWidgets(context);
            StatusNotifier.getInstance(context).updateFlowNotification();
        }
        checkWarningAlert(packageInfo);
    }

    /**
     * Runs two independent checks: a monthly one against a percentage of the plan and a daily one
     * against dailyWarningValue. Each check has its own flag in NetAlertStore, isAlerted for
     * monthly and isSelected for daily. The flag makes the alert fire once and stay quiet until
     * its condition stops holding, which clears the flag and arms it again.
     */
    private void checkWarningAlert(FlowPackageInfo packageInfo) {
        if (packageInfo == null) {
            return;
        }
        LogUtil.debug(this, "checking alert, pkgInfo:" + packageInfo);
        boolean rs1 = false, rs2 = false, rs3 = false, rs4 = false;

        // is2g3g decides which radio must be on for a warning to apply, and which radio is turned
        // off when warningAction asks for a disconnect.
        boolean is2g3g = packageInfo.is2g3g();
        boolean isTrafficStat = packageInfo.isDailyStat();

        DataSwitcher dataSwitcher = new DataSwitcher(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // 检查当前网络连接是否可用(即有效的监控对象)
        rs1 = packageInfo.enableWarning && packageInfo.monthlyWarningPercent > 0 && ((is2g3g && dataSwitcher.isDataEnabled()) || (!is2g3g && wifiManager.isWifiEnabled()));
        // 已用流量大于“预警百分比”
        rs2 = packageInfo.pkgUsed > (packageInfo.pkgTotal * packageInfo.monthlyWarningPercent / 100);
        // The threshold is computed as pkgTotal * percent / 100 with integer arithmetic,
        // multiplying first. For example, a total of 1000 at 80 percent gives 800, so 801 used
        // meets the condition and 800 does not. The radio test in rs1 means a disabled network
        // never alerts.
        boolean meetCond1 = rs1&&rs2;

        LogUtil.debug(this,"cond1:"+packageInfo.enableWarning);
        LogUtil.debug(this,"cond2:"+(packageInfo.monthlyWarningPercent > 0));
        LogUtil.debug(this,"cond3:"+((is2g3g && dataSwitcher.isDataEnabled()) || (!is2g3g && wifiManager.isWifiEnabled())));
        LogUtil.debug(this,"cond4:"+(packageInfo.pkgUsed > (packageInfo.pkgTotal * packageInfo.monthlyWarningPercent / 100)));
        LogUtil.debug(this,"cond5: is2g3g:"+is2g3g+",data:"+dataSwitcher.isDataEnabled()+",wifi:"+wifiManager.isWifiEnabled());
        if(meetCond1){
            LogUtil.debug(this,"meet condition monthly:"+packageInfo.getKey());
        }

        // 企图重复提示则跳过
        boolean willSkip = false;
        //如果没提示过并且符合条件则提示
        if (!NetAlertStore.isAlerted(packageInfo.id) && meetCond1) {
            // warningAction 0 only shows a dialog that leads to settings. Any other value first
            // turns off the mobile data or Wi-Fi radio, then shows a dialog that offers to revert
            // that setting.
            if(packageInfo.warningAction == 0){
                String title = context.getString(R.string.net_monitor_alert_current_month_title, (packageInfo.getDescription(context)));
                String content = context.getString(R.string.net_monitor_alert_current_month_overload, packageInfo.getDescription(context), FormatUtils.formatSize(isTrafficStat, packageInfo.pkgTotal), FormatUtils.formatSize(isTrafficStat, packageInfo.pkgUsed), packageInfo.statInterface);
                DialogHelper dialogHelper = new DialogHelper(context);
                dialogHelper.startDialogActivity(title, content, 0, "", null, !is2g3g ? "pref_tips_network_change_for_wifi_overload_switch" : "pref_tips_network_change_for_data_overload_switch", false, context.getString(R.string.settings), context.getString(android.R.string.cancel));
            }else {
                String title = context.getString(R.string.net_monitor_disconnection_data, packageInfo.statInterface);
                String content = context.getString(R.string.net_monitor_disconnection_data_content, packageInfo.getDescription(context),
                        FormatUtils.formatSize(isTrafficStat, packageInfo.pkgTotal), FormatUtils.formatSize(isTrafficStat, packageInfo.pkgUsed), packageInfo.statInterface);
                // 关闭当前网络
                if (is2g3g) {
                    dataSwitcher.setDataEnabled(false);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
                DialogHelper dialogHelper = new DialogHelper(context);
                dialogHelper.startDialogActivity(title, content, 0, "",
                        context.getString(R.string.revert_last_setting),
                        "pref_tips_network_change_for_data_overload_switch_done", true, context.getString(android.R.string.ok), context.getString(R.string.cancel));
            }
            // Marking the plan as alerted stops repeat dialogs on later updates. willSkip also
            // keeps rs3 false for the rest of this call, so one call never shows both the monthly
            // and the daily dialog.
            NetAlertStore.setAlerted(packageInfo.id, true);
            willSkip = true;
        }
        // The flag is cleared whenever the monthly condition is false, for example after usage
        // drops below the threshold in a new cycle or the radio is off. The next time the
        // threshold is crossed, the alert fires again.
        if (!meetCond1) {
            NetAlertStore.setAlerted(packageInfo.id, false);
        }
        // 清0则不启用提示
        rs3 = !willSkip && packageInfo.enableWarning && ((is2g3g && dataSwitcher.isDataEnabled()) || (!is2g3g && wifiManager.isWifiEnabled())) && packageInfo.dailyWarningValue != 0 && packageInfo.dailyWarningValue != -1;
        // 超过免停点
        rs4 = rs3 && (packageInfo.getEstimatedTodayUsed() < 0);
        // rs4 already includes rs3, so this means: warnings enabled, no monthly dialog in this
        // call, matching radio on, dailyWarningValue neither 0 nor -1, and getEstimatedTodayUsed
        // negative.
        boolean meetCond2 = rs3 && rs4;
        if(meetCond2){
            LogUtil.debug(this,"meet condition daily:"+packageInfo.getKey());
        }
        //如果没提示过并且符合条件则提示
        if (!NetAlertStore.isSelected(packageInfo.id) && meetCond2) {
            String title;
            if(packageInfo.warningAction == 0){
                title = context.getString(R.string.net_monitor_alert_current_month_title, (packageInfo.getDescription(context)));
            }else{
                title = context.getString(R.string.net_monitor_disconnection_data, packageInfo.statInterface);
            }

            String content = "";
            // The message depends on dailyWarningValue. A positive value compares that fixed limit
            // with today's usage. -2 compares getSuggestAverage with today's usage. -3 compares
            // the average daily total with the average daily used. Any other negative value leaves
            // the content as an empty string.
            if (packageInfo.dailyWarningValue > 0) {
                content = context.getString(R.string.net_monitor_alert_current_month_overload_no_plan,
                        packageInfo.getDescription(context), FormatUtils.formatSize(isTrafficStat, packageInfo.dailyWarningValue),
                        FormatUtils.formatSize(isTrafficStat, packageInfo.todayUsed), packageInfo.statInterface);
            } else if (packageInfo.dailyWarningValue == -2L) {
                content = context.getString(R.string.net_monitor_alert_current_month_overload_no_plan,
                        packageInfo.getDescription(context), FormatUtils.formatSize(isTrafficStat, packageInfo.getSuggestAverage()),
                        FormatUtils.formatSize(isTrafficStat, packageInfo.todayUsed), packageInfo.statInterface);
            } else if (packageInfo.dailyWarningValue == -3L) {
                content = context.getString(R.string.net_monitor_alert_current_month_overload_no_plan,
                        packageInfo.getDescription(context), FormatUtils.formatSize(isTrafficStat, packageInfo.getTotalAverageDaily()),
                        FormatUtils.formatSize(isTrafficStat, packageInfo.getUsedAverageDaily()), packageInfo.statInterface);
            }
            if(packageInfo.warningAction == 0){
                DialogHelper dialogHelper = new DialogHelper(context);
                dialogHelper.startDialogActivity(title, content, 0, "", null, !is2g3g ? "pref_tips_network_change_for_wifi_overload_switch" : "pref_tips_network_change_for_data_overload_switch", false,context.getString(R.string.settings), context.getString(android.R.string.cancel));
            }else{
                if (is2g3g) {
                    dataSwitcher.setDataEnabled(false);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
                DialogHelper dialogHelper = new DialogHelper(context);
                dialogHelper.startDialogActivity(title, content, 0, "",
                        context.getString(R.string.revert_last_setting),
                        "pref_tips_network_change_for_data_overload_switch_done", true, context.getString(android.R.string.ok), context.getString(R.string.cancel));
            }
            // Same once-only rule as the monthly flag, kept in the separate isSelected flag and
            // cleared below when meetCond2 is false.
            NetAlertStore.setSelected(packageInfo.id, true);
        }
        if (!meetCond2) {
            NetAlertStore.setSelected(packageInfo.id, false);
        }
    }

    /**
     * Returns one DateFlowBean per day, from the day after the same date last month up to today.
     * For example, on 15 May the range is 16 Apr to 15 May, 30 entries in all. Days with no row
     * get 0. Each value is rx+tx for daily-stat plans and duration otherwise.
     */
    public List getDailyFlows(FlowPackageInfo packageInfo) {
        synchronized (dbLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            String tableName = "flow_daily_stat_log";

            queryBuilder.setTables(tableName);

            String key = packageInfo.getKey();
            StringBuilder whereClause = new StringBuilder("interface=?");
            // endDate keeps the current time of day and startDate is copied from it, so the later
            // loop, which compares milliseconds, includes today as its last step.
            Calendar endDate = Calendar.getInstance();
            whereClause.append(" AND ").append("day")
                    .append("<='").append(FlowDbHelper.formatDay(endDate)).append("'");
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(endDate.getTimeInMillis());
            startDate.add(Calendar.MONTH,-1);
            startDate.add(Calendar.DATE,1);
            whereClause.append(" AND ").append("day")
                    .append(">='").append(FlowDbHelper.formatDay(startDate)).append("'");
            // SQLite's strftime('%m.%d') gives the same month.day shape as dateFormat. The parse
            // and format round trip normalizes it, and a row that fails to parse is dropped
            // without a log line.
            Cursor cursor = queryBuilder.query(db, new String[] {(packageInfo.isDailyStat()?"rx+tx as total ":"duration as total"),"strftime('%m.%d', day)"}, whereClause.toString(), new String[]{key}, null, null,"day");
            Map dateFlows = new HashMap();
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            long flow = cursor.getLong(0);
                            String date = cursor.getString(1);
                            try {
                                String dateStr = dateFormat.format(dateFormat.parse(date));
                                LogUtil.debug(this,"date:"+dateStr+",flow:"+flow);
                                dateFlows.put(dateStr,flow);
                            } catch (ParseException e) {
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }

            List values = new ArrayList();
            // Walks startDate forward one day at a time, filling gaps with 0, so the result has a
            // fixed length whether or not rows exist.
            while (startDate.getTimeInMillis() <= endDate.getTimeInMillis()) {
                String pkgKey = dateFormat.format(startDate.getTime());
                Long flow = (Long)dateFlows.get(pkgKey);
                values.add(new DateFlowBean(pkgKey, flow == null ? 0l : flow));
                LogUtil.debug(this,"current:"+dateFormat.format(startDate.getTime())+",to:"+dateFormat.format(endDate.getTime()));
                startDate.add(Calendar.DATE,1);
            }
            LogUtil.debug(this,"values:"+values);
            return values;
        }
    }

    /**
     * Reads every plan row. The getters index the projection in order, so a new column must be
     * appended to the projection and read by its new index. With includeUsage, each plan also gets
     * fillPackageTotals, which costs two more queries per row.
     */
    public List getPackageInfos(boolean includeUsage) {
        List packageInfos = new ArrayList();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String tableName = "package_info";

        queryBuilder.setTables(tableName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, new String[] {
                "daily_warning_value",
                "data_source",
                "interface",
                "monthly_warning_percent",
                "pkg_account_date",
                "pkg_duaration",
                "pkg_total",
                "stat_time_from",
                "stat_time_to",
                "stat_type",
                "pkg_adjust_prop",
                "_id",
                "enable_warning",
                "warning_action"
        }, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        FlowPackageInfo information = new FlowPackageInfo();

                        information.dailyWarningValue = cursor.getLong(0);
                        information.dataSource = cursor.getString(1);
                        information.statInterface = cursor.getString(2);
                        information.monthlyWarningPercent = cursor.getInt(3);
                        information.pkgAccountDate = cursor.getInt(4);
                        information.pkgDuration = cursor.getInt(5);
                        information.pkgTotal = cursor.getLong(6);
                        information.statTimeFrom = cursor.getString(7);
                        information.statTimeTo = cursor.getString(8);
                        information.statType = cursor.getInt(9);
                        information.enableWarning = cursor.getInt(12) == 1;
                        information.warningAction = cursor.getInt(13);

                        // pkg_adjust_prop holds Properties text. A load failure is only logged,
                        // and the plan keeps whatever pkgAdjProps already held.
                        String adjProp = cursor.getString(10);
                        if (adjProp != null) {
                            try {
                                information.pkgAdjProps.load(new ByteArrayInputStream(adjProp.getBytes()));
                            } catch (IOException e) {
                                LogUtil.debug(getClass().getName(), "Unable to load properties",e);
                            }
                        }

                        information.id = cursor.getInt(11);
                        if (includeUsage) {
                            fillPackageTotals(information);
                        }
                        packageInfos.add(information);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return packageInfos;
    }

    /**
     * Covers only today, since start and end are the same Calendar. statType 0 marks a today
     * summary, while calculateFlowSummary uses 1 for the billing cycle.
     */
    public FlowSummary getFlowSummary(String key) {
        FlowSummary summary = new FlowSummary();
        Calendar endDate = Calendar.getInstance();

        long[] statArray = sumFlowBetween(key, endDate, endDate);

        summary.interfaceName = key;
        summary.statType = 0;
        summary.rxBytes = statArray[0];
        summary.txBytes = statArray[1];
        summary.duration = statArray[2];

        return summary;
    }

    /**
     * Caches the current Wi-Fi SSID and APN interface name, which updateSessionFlow compares
     * against a plan's statInterface. When Wi-Fi is not enabled, or there is no APN, the matching
     * field becomes null, so a plan tied to that network stops counting.
     */
    public void refreshNetworkNames() {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED && wifiManager.getConnectionInfo()!=null) {
            lastWifiSsid = wifiManager.getConnectionInfo().getSSID();
            if (!TextUtils.isEmpty(lastWifiSsid)) {
                // getSSID can return the name wrapped in double quotes. For example, "\"Home\""
                // becomes Home after both ends are stripped, which lets it equal a plain
                // statInterface value.
                lastWifiSsid = lastWifiSsid.startsWith("\"") ? lastWifiSsid
                        .substring(1) : lastWifiSsid;
                lastWifiSsid = lastWifiSsid.endsWith("\"") ? lastWifiSsid
                        .substring(0, lastWifiSsid.length() - 1)
                        : lastWifiSsid;
            }
        } else {
            lastWifiSsid = null;
        }

        ApnInfo apnInfo = new ApnRotator(context).getCurrentApn();
        if(apnInfo!=null){
            lastApnInterface = apnInfo.interfaceName;
        }else{
            lastApnInterface = null;
        }
    }

    /**
     * totalConnState chooses where each app's new bytes are logged: 1 sends them to the wifi
     * columns and 2 to the data columns. 0 falls back to the app's previous connState. The pass
     * loads baselines and today's logs, diffs each app's live counters against its baseline and
     * queues INSERT/UPDATE statements. It then runs them in one transaction and republishes the
     * package list.
     */
    public void updateAppFlows(int totalConnState) {
        LogUtil
                .info(this, "updating app flow session,totalConnState:" + totalConnState);
        Calendar nowCal = Calendar.getInstance();
        List states = getAppFlowStates();
        Map pkgStateMap = new HashMap();
        Iterator it0 = states.iterator();
        while (it0.hasNext()) {
            AppNetStat bean = (AppNetStat) it0.next();
            pkgStateMap.put(bean.pkgName, bean);
        }

        // With 0 days this gives today's sums per package. It decides whether today's log row for
        // a package must be inserted or updated.
        List logs = getAppFlowLogs(0);
        Map logsMap = new HashMap();
        Iterator it3 = logs.iterator();
        while (it3.hasNext()) {
            AppNetStatLog log = (AppNetStatLog) it3.next();
            logsMap.put(log.pkgName, log);
        }
        ArrayList<SqlStatement> tmpSql = new ArrayList<SqlStatement>();
        PackageManager pm = context.getPackageManager();

        // The set is seeded with the uids of packages that already have baselines. Because of
        // that, a newly seen package that shares a uid with a tracked one is skipped further down
        // instead of being counted twice.
        trackedUids = new HashSet();
        Set pkgSet = pkgStateMap.keySet();
        Iterator itt = pkgSet.iterator();
        while (itt.hasNext()) {
            String pkgName = (String) itt.next();
            try {
                int uid = FlowHelper.getAppUid(pm, pkgName);
                trackedUids.add(uid);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info(this, "pkg not found,pkg=" + pkgName);
            }
        }

        // Each pseudo entry from specialUidMap becomes a synthetic ApplicationInfo holding only
        // packageName and uid, so system uids go through the same loop as installed apps.
        List tmpList = pm.getInstalledApplications(0);
        Set<String> pkgs = specialUidMap.keySet();
        for(String pkg:pkgs){
            String[] info = (String[]) specialUidMap.get(pkg);
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = pkg;
            ai.uid = Integer.valueOf(info[0]);
            tmpList.add(ai);
        }
        Iterator it = tmpList.iterator();
        while (it.hasNext()) {
            ApplicationInfo pi = (ApplicationInfo) it.next();
            String pkgName = pi.packageName;
            if(isFilteredPackage(pkgName)){
                continue;
            }
            boolean hasNetPermission = false;
            // isUserApp is true exactly for specialUidMap pseudo entries. Those entries skip the
            // INTERNET permission check, because PackageManager does not know their names.
            boolean isUserApp = specialUidMap.containsKey(pkgName);
            if(isUserApp){
                hasNetPermission = true;
            }else{
                int state = pm.checkPermission(permission.INTERNET, pkgName);
                hasNetPermission = state == PackageManager.PERMISSION_GRANTED;
            }
            if (hasNetPermission) {
                long rx = 0;
                long tx = 0;
                try {
                    Class clz = null;
                    // Reads the cumulative per-uid byte counters from android.net.TrafficStats
                    // through reflection. These are static methods, so the receiver passed to
                    // invoke is ignored. Any failure leaves rx and tx at 0.
                    clz = Class.forName("android.net.TrafficStats");
                    Object newInstance = clz.newInstance();
                    Method findMethod = clz.getDeclaredMethod("getUidRxBytes", int.class);
                    rx = (Long) findMethod.invoke(newInstance, pi.uid);
                    findMethod = clz.getDeclaredMethod("getUidTxBytes", int.class);
                    tx = (Long) findMethod.invoke(clz, pi.uid);
                } catch (Exception e) {
                }

                AppNetStat lastState = (AppNetStat) pkgStateMap.get(pkgName);

                // On first sight of a package, the current counters become its baseline and
                // nothing is logged, so traffic from before tracking began is never counted. The
                // continue skips the delta logic for this pass.
                if (lastState == null) {
                    if (!trackedUids.contains(pi.uid)) {
                        trackedUids.add(pi.uid);
                    } else {
                        continue;
                    }
                    StringBuilder sqlBuilder = new StringBuilder();
                    AppNetStat beanState = new AppNetStat();
                    beanState.pkgName = pkgName;
                    beanState.appName = FlowHelper.getAppLabel(pm,specialUidMap,pi);
                    beanState.lastRx = rx;
                    beanState.lastTx = tx;
                    beanState.connState = 0;
                    pkgStateMap.put(pkgName, beanState);
                    String table = "flow_app_stat";
                    // 不存在就插入，不更新
                    sqlBuilder.append("INSERT INTO  ").append(table)
                            .append("(").append("pkg_name")
                            .append(",").append("last_rx")
                            .append(",").append("last_tx")
                            .append(",").append("conn_state");
                    sqlBuilder.append(",").append("app_name");
                    sqlBuilder.append(") VALUES(?,?,?,?,?)");
                    String sql = sqlBuilder.toString();
                    Object[] values = new Object[]{beanState.pkgName, beanState.lastRx, beanState.lastTx,
                            beanState.connState,beanState.appName};
                    tmpSql.add(new SqlStatement(sql, values));
                    continue;
                }
                // Deltas are clamped at zero. For example, a baseline of 1000 with a reading of
                // 1500 gives 500, while a reading of 200 gives 0 because the counter is below its
                // baseline.
                long[] deltas = new long[]{rx - lastState.lastRx > 0 ? rx
                        - lastState.lastRx : 0, tx - lastState.lastTx > 0 ? tx
                        - lastState.lastTx : 0};

                boolean flagSave = deltas[0] > 0 || deltas[1] > 0;
                int conn = 0;
                int lastState0 = lastState.connState;

                // update2: 移动数据流量, update3: wifi流量
                boolean update2 = false;
                boolean update3 = false;
                // Attribution example: totalConnState 0 with a previous connState of 2 sends the
                // bytes to the data columns. totalConnState 1 always sends them to wifi.
                if (flagSave) {
                    conn = totalConnState;
                    if (totalConnState == 1 || (totalConnState == 0 && lastState0 == 1)) {
                        update3 = true;
                    } else if (totalConnState == 2 || (totalConnState == 0 && lastState0 == 2)) {
                        update2 = true;
                    }
                }
                // Traffic that cannot be tied to either network is filed under wifi and logged as
                // an error, so no bytes are lost.
                if(flagSave&&!update2&&!update3){
                    update3=true;
                    LogUtil.error(this,pkgName+":appLastState:"+lastState+",totalConnState:"+totalConnState);
                }

                // The baseline row is rewritten when there is new traffic, when the connection
                // state changed, or when a counter fell below its baseline. In the last case the
                // baseline drops to the lower reading. For example, a baseline of 5000 with a
                // reading of 300 records nothing but rebases to 300, so later deltas are measured
                // from there.
                boolean update4 = (flagSave || conn != lastState0);
                if(!update4){
                    if(rx<lastState.lastRx||tx<lastState.lastTx){
                        update4 = true;
                    }
                }
                if (update4) {
                    lastState.lastRx = rx;
                    lastState.lastTx = tx;
                    lastState.connState = conn;
                    StringBuilder sql2 = new StringBuilder();
                    String table = "flow_app_stat";
                    // Values are written into the SQL text, so this statement is queued with null
                    // args and later goes through the execSQL overload that takes no bindings.
                    sql2.append("UPDATE  ").append(table).append(" SET ");
                    sql2.append("last_rx")
                            .append("=").append(lastState.lastRx);
                    sql2.append(",").append("last_tx")
                            .append("=").append(lastState.lastTx);

                    sql2.append(",").append("conn_state")
                            .append("=").append(lastState.connState);

                    sql2.append(" WHERE ").append(
                            "pkg_name").append(
                            "='").append(pkgName);
                    sql2.append("';");
                    tmpSql.add(new SqlStatement(sql2.toString(), null));
                    if (update2 || update3) {
                        // logsMap holds today's rows. A package missing from it gets a new row for
                        // today, with the delta in either the data or the wifi pair and zeros in
                        // the other.
                        AppNetStatLog log = (AppNetStatLog) logsMap.get(pkgName);
                        if (log == null) {
                            StringBuilder sql = new StringBuilder();
                            sql.append("INSERT INTO  ").append(
                                    "flow_app_stat_log").append(
                                    "(").append(
                                    "pkg_name")
                                    .append(",").append("day").append(
                                    ",").append(
                                    "data_rx").append(
                                    ",").append(
                                    "data_tx");
                            sql.append(",").append("wifi_rx")
                                    .append(",").append("wifi_tx");
                            sql.append(") VALUES(?,?,?,?,?,?)");
                            String sql5 = sql.toString();

                            Object[] values = new Object[]{pkgName,
                                    FlowDbHelper.formatDay(nowCal), update2 ? deltas[0] : 0,
                                    update2 ? deltas[1] : 0, update3 ? deltas[0] : 0,
                                    update3 ? deltas[1] : 0};
                            tmpSql.add(new SqlStatement(sql5, values));
                        } else {
                            // update2 and update3 are never both true here, so only one pair of
                            // columns is set. The in-memory totals are increased first and then
                            // written as absolute values for this package and today.
                            StringBuilder sql3 = new StringBuilder();
                            sql3.append("UPDATE ").append(
                                    "flow_app_stat_log")
                                    .append(" SET ");
                            if (update3) {
                                log.wifiRx += deltas[0];
                                log.wifiTx += deltas[1];
                                sql3.append("wifi_rx").append(
                                        "=").append(log.wifiRx);
                                sql3.append(",").append("wifi_tx").append(
                                        "=").append(log.wifiTx);
                            }

                            if (update2) {
                                log.dataRx += deltas[0];
                                log.dataTx += deltas[1];
                                sql3.append(
                                        "data_rx").append(
                                        "=").append(log.dataRx);
                                sql3.append(",").append(
                                        "data_tx").append(
                                        "=").append(log.dataTx);
                            }

                            sql3.append(" WHERE ").append(
                                    "pkg_name").append(
                                    "='").append(pkgName);
                            sql3.append("' AND ").append("day");
                            sql3.append("='").append(
                                    FlowDbHelper.formatDay(nowCal)).append("'");
                            String sql6 = sql3.toString();
                            tmpSql.add(new SqlStatement(sql6, null));
                        }
                    }
                }
            }
        }

        // The whole batch runs in one transaction under dbLock. A failing statement is logged and
        // skipped, and the others are still committed.
        if (tmpSql.size() > 0) {
            synchronized (dbLock) {

                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                Iterator sqlIterator = tmpSql.iterator();
                while (sqlIterator.hasNext()) {
                    SqlStatement sqlStatement = (SqlStatement) sqlIterator.next();
                    LogUtil.info(this, "sql:" + sqlStatement.sql + ",with values:" + sqlStatement.args);
                    try {
                        if (sqlStatement.args == null) {
                            database.execSQL(sqlStatement.sql);
                        } else {
                            database.execSQL(sqlStatement.sql, sqlStatement.args);
                        }
                    } catch (Exception e) {
                        LogUtil.error(this,"excecute sql error:"+sqlStatement.sql,e);
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }

        // Publishes every known package, including baselines created in this pass. pkgStateMap was
        // loaded through getAppFlowStates, so filtered packages are left out.
        updateCachedPackages(pkgStateMap.values());
    }

    /**
     * Saves the wifi_checked and data_checked flags of each given AppNetStat. A null or empty list
     * does nothing. A single statement runs directly, while several run inside one transaction.
     */
    public void updateCheckedStates(List pkgStates) {
        if (pkgStates == null || pkgStates.size() <= 0) {
            return;
        }
        ArrayList<String> tmpSql = new ArrayList<String>();

        Iterator it = pkgStates.iterator();
        while (it.hasNext()) {
            AppNetStat bean = (AppNetStat) it.next();
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE  ").append("flow_app_stat").append(
                    " SET ");
            sql.append("wifi_checked").append("=")
                    .append(bean.wifiChecked ? 1 : 0);
            sql.append(",").append("data_checked")
                    .append("=").append(bean.dataChecked ? 1 : 0);

            sql.append(" WHERE ").append("pkg_name")
                    .append("='").append(bean.pkgName);
            sql.append("';");
            tmpSql.add(sql.toString());
        }
        if (tmpSql.size() > 0) {
            synchronized (dbLock) {

                SQLiteDatabase database = dbHelper.getWritableDatabase();
                if (tmpSql.size() == 1) {
                    String sqlStatement = tmpSql.get(0);
                    LogUtil.info(this, "sql:" + sqlStatement);
                    database.execSQL(sqlStatement);
                } else {
                    database.beginTransaction();
                    Iterator sqlIterator = tmpSql.iterator();
                    while (sqlIterator.hasNext()) {
                        String sqlStatement = (String) sqlIterator.next();
                        LogUtil.info(this, "sql:" + sqlStatement);
                        database.execSQL(sqlStatement);
                    }
                    database.setTransactionSuccessful();
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * flag is the number of days back passed to getAppFlowLogs, with 0 meaning today only. For
     * each state, totalTx becomes data rx+tx, totalRx becomes wifi rx+tx and statTime becomes the
     * sum of all four. For example, data 100/50 and wifi 10/5 give 150, 15 and 165. States with no
     * log are zeroed.
     */
    public void fillFlowData(List pkgStates, int flag) {
        if (pkgStates == null || pkgStates.size() <= 0) {
            return;
        }
        List logs;
        logs = getAppFlowLogs(flag);
        Map logsMap = new HashMap();
        Iterator it3 = logs.iterator();
        while (it3.hasNext()) {
            AppNetStatLog log = (AppNetStatLog) it3.next();
            logsMap.put(log.pkgName, log);
        }
        Iterator it = pkgStates.iterator();
        while (it.hasNext()) {
            AppNetStat state = (AppNetStat) it.next();
            AppNetStatLog log = (AppNetStatLog) logsMap.get(state.pkgName);
            if (log != null) {
                LogUtil.info(this,
                        "filling data..." + log);
                state.totalTx = log.dataRx + log.dataTx;
                state.totalRx = log.wifiRx + log.wifiTx;
                state.statTime = log.dataRx + log.dataTx + log.wifiRx
                        + log.wifiTx;
            } else {
                state.totalTx = 0;
                state.totalRx = 0;
                state.statTime = 0;
            }
        }
    }

    // 记录距上次保存状态的流量增量，写入当日统计并触发预警检查
    public void updateSessionFlow(FlowPackageInfo packageInfo, long latestRx,
                                  long latestTx, boolean isConnected) {
        // The baseline is a TrafficRecord stored as text under "key_last_flow_state_" plus the
        // plan key, which deletePackageInfo removes. The first call for a key only stores the
        // baseline and returns, so that call never writes the database or notifies.
        String inter = packageInfo.getKey();

        LogUtil.info(this, "updating session, inter:" + inter + ",latestRx:"
                + latestRx + ",latestTx:" + latestTx + ",isConn:" + isConnected + ",pkgInfo:"+packageInfo);
        String tmp = "key_last_flow_state_" + inter;
        Calendar nowCalendar = Calendar.getInstance();
        String tmpStr = prefs.getString(tmp, "");
        TrafficRecord beanLastState = TrafficRecord.parse(tmpStr);
        LogUtil.info(this, "tmpStr:" + tmpStr);
        LogUtil.info(this, "beanLastState:" + beanLastState);
        Editor editor = prefs.edit();
        long[] deltas = new long[3];
        if (beanLastState != null) {
            deltas[0] = latestRx - beanLastState.rxBytes;
            deltas[1] = latestTx - beanLastState.txBytes;

            long duration = nowCalendar.getTimeInMillis()
                    - beanLastState.timestamp;
            LogUtil.info(this, "duration:" + duration + ",isConn:" + isConnected);
            // Connected time is counted when the connection ends after being enabled, or when it
            // is still up and more than 15000 ms have passed since the stored timestamp. For
            // example, a baseline timestamp t checked at t+20000 while connected records 20000 and
            // moves the timestamp to now.
            if ((!isConnected && beanLastState.enabled)
                    || (isConnected && beanLastState.enabled
                    && duration > 15000)) {
                deltas[2] = duration;
            }
            // The timestamp moves whenever the connection state flips or a duration was counted,
            // so the next duration is measured from this point and no time is counted twice.
            boolean enableChanged = isConnected != beanLastState.enabled
                    || (deltas[2] > 0);
            if(enableChanged){
                beanLastState.timestamp = nowCalendar.getTimeInMillis();
            }
            beanLastState.enabled = isConnected;
            beanLastState.rxBytes = latestRx;
            beanLastState.txBytes = latestTx;
            // Preferences are written only when the serialized text changed, which avoids a commit
            // on every unchanged poll.
            if (tmpStr == null || !tmpStr.equals(beanLastState.toString())) {
                editor.putString(tmp, beanLastState.toString());
                editor.commit();
            }
        } else {
            beanLastState = new TrafficRecord();
            beanLastState.key = inter;
            beanLastState.rxBytes = latestRx;
            beanLastState.txBytes = latestTx;
            beanLastState.enabled = isConnected;
            beanLastState.timestamp = nowCalendar.getTimeInMillis();

            editor.putString(tmp, beanLastState.toString());
            editor.commit();
            return;
        }

        boolean writeDatabase = false;
        // A negative delta, such as a counter reading below its baseline, becomes 0. The database
        // is touched only if at least one of rx, tx or duration grew.
        for (int i = 0; i < deltas.length; i++) {
            if (deltas[i] > 0) {
                writeDatabase = true;
            } else {
                deltas[i] = 0;
            }
        }
        LogUtil.info(this, "deltas[0]:" + deltas[0] + ",deltas[1]:" + deltas[1] + ",deltas[2]:" + deltas[2]);
        if (writeDatabase) {
            boolean timeRuleOk = true;
            // Outside the plan's time window, today's row is still created or touched but receives
            // no additions: zeros on insert, and only the day column on update.
            if (!packageInfo.isInStatTime()) {
                LogUtil.warn(this, "[not_update]time rule:false");
                timeRuleOk = false;
            }
            // A Wi-Fi plan with a statInterface counts only while the cached SSID equals it, and a
            // mobile plan with a statInterface counts only while the cached APN interface equals
            // it. An empty statInterface matches any network.
            if (timeRuleOk
                    && "wifi".equals(packageInfo.dataSource)
                    && !TextUtils.isEmpty(packageInfo.statInterface)) {
                timeRuleOk = packageInfo.statInterface.equals(lastWifiSsid);
                LogUtil.warn(this, "[not_update]wifi interface rule:" + timeRuleOk + ",statInterface:" + packageInfo.statInterface + ",mLastWifiInter:"
                        + lastWifiSsid);
            }
            if (timeRuleOk && packageInfo.is2g3g()
                    && !TextUtils.isEmpty(packageInfo.statInterface)) {
                timeRuleOk = packageInfo.statInterface
                        .equals(lastApnInterface);
                LogUtil.warn(this, "[not_update]apn interface rule:" + timeRuleOk + ",statInterface:" + packageInfo.statInterface + ",mLastDataInter:"
                        + lastApnInterface);
            }

            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("interface")
                    .append("=?");
            sbBuilder.append(" AND ").append(
                    "day");
            sbBuilder.append("='");
            String day = FlowDbHelper.formatDay(nowCalendar);
            sbBuilder.append(day).append("'");
            String[] whereArgs = new String[]{inter};
            synchronized (dbLock) {
                SQLiteDatabase database = dbHelper
                        .getWritableDatabase();

                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                String table0 = "flow_daily_stat_log";
                queryBuilder.setTables(table0);

                Cursor query = queryBuilder.query(database, new String[]{
                        "rx",
                        "tx",
                        "duration"}, sbBuilder
                        .toString(), whereArgs, null, null, null);
                LogUtil.info(this, "where:" + sbBuilder.toString());
                DailyFlowCounter beanDailyStatLog = null;
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            beanDailyStatLog = new DailyFlowCounter();
                            beanDailyStatLog.rx = query.getLong(0);
                            beanDailyStatLog.tx = query.getLong(1);
                            beanDailyStatLog.duration = query.getLong(2);
                        }
                    } finally {
                        query.close();
                    }
                }
                String updateAt = FlowDbHelper.formatDateTime(nowCalendar);
                ContentValues contentValues;
                // last_update is set only when today's row is inserted. The update branch leaves
                // it as it was.
                if (beanDailyStatLog == null) {
                    LogUtil.info(this, "beanDailyStatLog not exist inserting..." + sbBuilder.toString());

                    contentValues = new ContentValues();
                    if (timeRuleOk) {
                        contentValues.put(
                                "rx",
                                deltas[0]);
                        contentValues.put(
                                "tx",
                                deltas[1]);
                        contentValues.put(
                                "duration",
                                deltas[2]);
                    } else {
                        contentValues.put(
                                "rx", 0);
                        contentValues.put(
                                "tx", 0);
                        contentValues.put(
                                "duration",
                                0);
                    }
                    contentValues.put(
                            "interface",
                            inter);
                    contentValues.put(
                            "last_update",
                            updateAt);
                    contentValues.put(
                            "day", day);
                    database.insert(
                            "flow_daily_stat_log",
                            null, contentValues);
                } else {
                    contentValues = new ContentValues();

                    if (timeRuleOk) {
                        contentValues
                                .put("rx",
                                        beanDailyStatLog.rx
                                                + deltas[0]);
                        contentValues
                                .put("tx",
                                        beanDailyStatLog.tx
                                                + deltas[1]);
                        contentValues
                                .put("duration",
                                        beanDailyStatLog.duration
                                                + deltas[2]);
                    }
                    contentValues.put(
                            "day", day);
                    database.update(
                            "flow_daily_stat_log",
                            contentValues, sbBuilder.toString(), whereArgs);
                }
            }
        }

        // Listeners and alerts run after any growth, or when isNewDay reports a day change, so
        // that daily values reset even when there was no traffic.
        if (deltas[0] > 0
                || deltas[1] > 0
                || deltas[2] > 0
                || isNewDay(inter)) {
            notifyPackageUpdated(packageInfo);
        }
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is called twice by
     * updateCachedPackages.
     */
    public void addStatListener(PackagesCallback listener) {
        if (statListeners == null) {
            statListeners = new ArrayList();
        }
        statListeners.add(listener);
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is called twice for each
     * notifyPackageUpdated.
     */
    public void addAlertListener(PackageCallback listener) {
        if (alertListeners == null) {
            alertListeners = new ArrayList();
        }
        alertListeners.add(listener);

    }

    /**
     * Returns {rx, tx, duration} summed over an inclusive day range. A null start or end leaves
     * that side of the range open. SUM over no rows yields one row of NULLs, which getLong reads
     * as 0, so an empty range gives {0, 0, 0}.
     */
    public long[] sumFlowBetween(String inter, Calendar start, Calendar end) {
        synchronized (dbLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            String tableName = "flow_daily_stat_log";

            queryBuilder.setTables(tableName);
            StringBuilder whereClause = new StringBuilder("interface=?");
            if (start != null) {
                whereClause.append(" AND ").append(
                        "day");
                whereClause.append(">='").append(FlowDbHelper.formatDay(start)).append("'");
            }
            if (end != null) {
                whereClause.append(" AND ").append(
                        "day");
                whereClause.append("<='").append(FlowDbHelper.formatDay(end)).append("'");
            }

            Cursor cursor = queryBuilder.query(db, new String[]{
                    "sum(rx)", "sum(tx)", "sum(duration)"}, whereClause
                    .toString(), new String[]{inter}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return new long[]{cursor.getLong(0), cursor.getLong(1),
                            cursor.getLong(2)};
                }
                return new long[]{0, 0, 0};
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * A plan is identified by data_source, interface, stat_type, stat_time_from and stat_time_to.
     * A row is inserted only when queryPackageId finds none, and the id is then queried again
     * because execSQL returns nothing. An existing plan's id is returned unchanged, without
     * updating its row.
     */
    public long insertPackageInfo(FlowPackageInfo packageInfo) {
        long id = queryPackageId(packageInfo);

        if (id <= 0) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            StringBuilder sql = new StringBuilder();
            sql.append("INSERT INTO  ").append("package_info")
                    .append("(").append("daily_warning_value").append(",")
                    .append("data_source").append(",")
                    .append("interface").append(",")
                    .append("monthly_warning_percent").append(",")
                    .append("pkg_account_date").append(",")
                    .append("pkg_duaration").append(",")
                    .append("pkg_total").append(",")
                    .append("pkg_adjust_prop").append(",")
                    .append("stat_time_from").append(",")
                    .append("stat_time_to").append(",")
                    .append("stat_type").append(",")
                    .append("enable_warning").append(",")
                    .append("warning_action")
                    .append(") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

            String text = packageInfo.getNextAccountDateText();
            SqlStatement sqlStatement0 = new SqlStatement(sql.toString(), new Object[]{
                    packageInfo.dailyWarningValue, packageInfo.dataSource,
                    packageInfo.statInterface,
                    packageInfo.monthlyWarningPercent,
                    packageInfo.pkgAccountDate, packageInfo.pkgDuration,
                    packageInfo.pkgTotal, text, packageInfo.statTimeFrom,
                    packageInfo.statTimeTo, packageInfo.statType,
                    (packageInfo.enableWarning ? 1
                            : 0), packageInfo.warningAction});
            if (sqlStatement0.args == null) {
                database.execSQL(sqlStatement0.sql);
            } else {
                database.execSQL(sqlStatement0.sql, sqlStatement0.args);
            }

            id = queryPackageId(packageInfo);
        }
        return id;
    }

    /**
     * Sums each package's rows from days ago up to today. For example, 6 covers seven days, today
     * included. The rows are grouped by pkg_name, so the day field holds one of the group's days
     * rather than a range.
     */
    public List getAppFlowLogs(int days) {
        List logBeans = new ArrayList();

        synchronized (dbLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            String tableName = "flow_app_stat_log";

            queryBuilder.setTables(tableName);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -days);
            Cursor cursor = queryBuilder.query(db, new String[]{
                    "pkg_name", "day",
                    "sum(wifi_rx)", "sum(wifi_tx)", "sum(data_rx)",
                    "sum(data_tx)"}, "day" + ">='"
                    + FlowDbHelper.formatDay(cal) + "'", null,
                    "pkg_name", null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            AppNetStatLog beanState = new AppNetStatLog();
                            beanState.pkgName = cursor.getString(0);
                            beanState.day = cursor.getString(1);
                            beanState.wifiRx = cursor.getLong(2);
                            beanState.wifiTx = cursor.getLong(3);
                            beanState.dataRx = cursor.getLong(4);
                            beanState.dataTx = cursor.getLong(5);
                            logBeans.add(beanState);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return logBeans;
    }

    /**
     * Removes all per-app daily logs but keeps the baselines in flow_app_stat, so later passes
     * count only traffic after the clear.
     */
    public void clearAppFlowLogs() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE from ").append("flow_app_stat_log");

        synchronized (dbLock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String sql0 = sql.toString();
            db.execSQL(sql0);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void removeStatListener(PackagesCallback listener) {
        if (statListeners != null) {
            statListeners.remove(listener);
        }
    }

    public void removeAlertListener(PackageCallback listener) {
        if (alertListeners != null) {
            alertListeners.remove(listener);
        }
    }

    /**
     * With a positive id, every column is updated for that row and the id is returned. Otherwise
     * the row is matched on its identity columns plus pkg_duaration, and the id is looked up
     * afterwards. When nothing matches, nothing is inserted and the lookup gives -1.
     */
    public long savePackageInfo(FlowPackageInfo packageInfo) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();

        SqlStatement sqlStatement;
        if (packageInfo.id > 0) {
            sql.append("UPDATE  ").append("package_info")
                    .append(" SET ")
                    .append("daily_warning_value")
                    .append("=? ,").append(
                    "data_source").append(
                    "=?,").append(
                    "interface").append(
                    "=?,").append(
                    "monthly_warning_percent")
                    .append("=?,").append(
                    "pkg_account_date")
                    .append("=?,").append(
                    "pkg_duaration")
                    .append("=?,").append(
                    "pkg_total")
                    .append("=?,").append(
                    "stat_time_from")
                    .append("=?,").append(
                    "stat_time_to")
                    .append("=?,").append(
                    "stat_type")
                    .append("=?,").append(
                    "pkg_adjust_prop")
                    .append("=?,").append(
                    "enable_warning")
                    .append("=?,").append(
                    "warning_action")
                    .append("=?");
            sql.append(" WHERE ").append("_id").append("=?");
            String text = packageInfo.getNextAccountDateText();
            sqlStatement = new SqlStatement(sql.toString(),
                    new Object[]{packageInfo.dailyWarningValue,
                            packageInfo.dataSource, packageInfo.statInterface,
                            packageInfo.monthlyWarningPercent,
                            packageInfo.pkgAccountDate,
                            packageInfo.pkgDuration, packageInfo.pkgTotal,
                            packageInfo.statTimeFrom, packageInfo.statTimeTo,
                            packageInfo.statType, text,
                            (packageInfo.enableWarning ? 1
                                    : 0),
                            packageInfo.warningAction, packageInfo.id});
        } else {
            sql.append("UPDATE  ").append("package_info")
                    .append(" SET ").append(
                    "daily_warning_value")
                    .append("=? ,").append(
                    "monthly_warning_percent")
                    .append("=?,").append(
                    "pkg_account_date")
                    .append("=?,").append(
                    "pkg_total").append(
                    "=?,").append(
                    "pkg_adjust_prop")
                    .append("=?,").append(
                    "enable_warning")
                    .append("=?,").append(
                    "warning_action")
                    .append("=?");
            sql.append(" WHERE ").append(
                    "data_source")
                    .append("=? AND ").append(
                    "interface")
                    .append("=? AND ").append(
                    "pkg_duaration")
                    .append("=? AND ").append(
                    "stat_type")
                    .append("=? AND ").append(
                    "stat_time_from")
                    .append("=? AND ").append(
                    "stat_time_to")
                    .append("=?");
            String text = packageInfo.getNextAccountDateText();
            sqlStatement = new SqlStatement(sql.toString(),
                    new Object[]{packageInfo.dailyWarningValue,
                            packageInfo.monthlyWarningPercent,
                            packageInfo.pkgAccountDate, packageInfo.pkgTotal,
                            text,
                            (packageInfo.enableWarning ? 1
                                    : 0),
                            packageInfo.warningAction, packageInfo.dataSource,
                            packageInfo.statInterface,
                            packageInfo.pkgDuration, packageInfo.statType,
                            packageInfo.statTimeFrom, packageInfo.statTimeTo});
        }
        if (sqlStatement.args == null) {
            database.execSQL(sqlStatement.sql);
        } else {
            database.execSQL(sqlStatement.sql, sqlStatement.args);
        }

        return packageInfo.id > 0 ? packageInfo.id : queryPackageId(packageInfo);
    }

    /**
     * Clears per-plan daily stats and all plans in one transaction. Per-app tables and the
     * baselines in SharedPreferences are left as they are.
     */
    public void clearAllData() {
        String sql0 = "DELETE FROM " + "flow_daily_stat_log";
        String sql1 = "DELETE FROM " + "package_info";
        String[] sql = new String[]{sql0, sql1};
        synchronized (dbLock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (String sql2 : sql) {
                database.execSQL(sql2);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Loads every per-app baseline. Filtered packages are skipped by continue, which in a do-while
     * still goes through moveToNext, so the scan goes on.
     */
    public List getAppFlowStates() {
        List infos = new ArrayList();
        synchronized (dbLock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            String tableName = "flow_app_stat";

            queryBuilder.setTables(tableName);
            Cursor cursor = queryBuilder.query(db, new String[]{
                    "pkg_name",
                    "app_name",
                    "wifi_checked",
                    "data_checked",
                    "conn_state",
                    "last_rx",
                    "last_tx"}, null, null, null,
                    null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            AppNetStat state = new AppNetStat();
                            state.pkgName = cursor.getString(0);
                            if(isFilteredPackage(state.pkgName)){
                                continue;
                            }
                            state.appName = cursor.getString(1);
                            state.wifiChecked = cursor.getInt(2) == 1;
                            state.dataChecked = cursor.getInt(3) == 1;
                            state.connState = cursor.getInt(4);
                            state.lastRx = cursor.getLong(5);
                            state.lastTx = cursor.getLong(6);
                            infos.add(state);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return infos;
    }

    /**
     * Removes the plan's baseline from preferences and its package_info row. Daily history is
     * deleted only when the key differs from the keys of a default FlowPackageInfo and of one with
     * dataSource "wifi", so history under those two keys survives. Both deletes share one
     * transaction.
     */
    public void deletePackageInfo(FlowPackageInfo packageInfo) {
        String key = packageInfo.getKey();
        String tmp = "key_last_flow_state_" + key;
        prefs.edit().remove(tmp).commit();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ").append(
                "package_info").append(" where ").append(
                "_id").append("=").append(
                packageInfo.id);

        StringBuilder builder0 = null;
        FlowPackageInfo packageInfo0 = new FlowPackageInfo();
        FlowPackageInfo packageInfo1 = new FlowPackageInfo();
        packageInfo1.dataSource = "wifi";
        if (!key.equals(packageInfo0.getKey())
                && !key.equals(packageInfo1.getKey())) {
            builder0 = new StringBuilder();
            builder0.append("DELETE FROM ").append(
                    "flow_daily_stat_log").append(
                    " where ").append(
                    "interface")
                    .append("=?");
        }

        synchronized (dbLock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            database.beginTransaction();
            String sql0 = builder.toString();
            database.execSQL(sql0);
            if (builder0 != null) {
                String sql1 = builder0.toString();
                database.execSQL(sql1, new Object[]{key});
            }

            database.setTransactionSuccessful();
            database.endTransaction();

        }

    }

    /**
     * One plan is returned as it is. With several, the one whose id matches FlowSettings' main id
     * wins, falling back to the first row. No plans gives null. The result always has usage filled
     * in.
     */
    public FlowPackageInfo getActivePackageInfo() {
        List packageInfos = getPackageInfos(true);
        if (packageInfos != null && packageInfos.size() > 0) {
            if (packageInfos.size() == 1) {
                return (FlowPackageInfo) packageInfos.get(0);
            }
            long mainPkgId = userConfig.getMainPkgId();
            if (mainPkgId > 0) {
                Iterator iterator = packageInfos.iterator();
                while (iterator.hasNext()) {
                    FlowPackageInfo packageInfo = (FlowPackageInfo) iterator.next();
                    if (packageInfo.id == mainPkgId) {
                        return packageInfo;
                    }
                }
            }
            return (FlowPackageInfo) packageInfos.get(0);
        } else {
            return null;
        }
    }

    /**
     * used comes from getFlowSummary, which covers today, and total from calculateFlowSummary,
     * which covers the billing cycle. statType 1 measures bytes and other types measure duration.
     * For example, statType 1 with today's rx 300 and tx 200 gives used = 500.
     */
    public void fillPackageTotals(FlowPackageInfo packageInfo) {
        FlowSummary summary = getFlowSummary(packageInfo.getKey());
        long used = packageInfo.statType == 1 ? summary.rxBytes + summary.txBytes : summary.duration;
        FlowSummary summary1 = calculateFlowSummary(packageInfo);
        long total = packageInfo.statType == 1 ? summary1.rxBytes + summary1.txBytes : summary1.duration;
        packageInfo.setUsage(used, total);
    }

    /**
     * Returns the stored plan whose key equals that of a freshly built FlowPackageInfo, or null
     * when none matches.
     */
    public FlowPackageInfo findCurrentPackageInfo() {
        List packageInfos = getPackageInfos(true);
        FlowPackageInfo currentInfo = new FlowPackageInfo();
        Iterator it = packageInfos.iterator();
        while (it.hasNext()) {
            FlowPackageInfo packageInfo = (FlowPackageInfo) it.next();
            if (packageInfo.getKey().equals(currentInfo.getKey())) {
                return packageInfo;
            }
        }
        return null;
    }

    public boolean existsPackageInfo(FlowPackageInfo packageInfo) {
        return queryPackageId(packageInfo) > 0;
    }

    /**
     * Looks up by the same identity columns insertPackageInfo relies on and returns -1 when
     * nothing matches. With duplicates, only the first id the cursor yields is returned.
     */
    public long queryPackageId(FlowPackageInfo packageInfo) {


        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String tableName = "package_info";

        queryBuilder.setTables(tableName);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuilder whereClause = new StringBuilder("data_source")
                .append("=? AND ").append(
                        "interface").append("=? AND ")
                .append("stat_type")
                .append("=? AND ").append(
                        "stat_time_from")
                .append("=? AND ").append(
                        "stat_time_to")
                .append("=?");
        Cursor query = queryBuilder.query(db, new String[]{
                "_id"}, whereClause
                .toString(), new String[]{packageInfo.dataSource,
                packageInfo.statInterface,
                Integer.toString(packageInfo.statType),
                packageInfo.statTimeFrom, packageInfo.statTimeTo},
                null, null, null);
        long id = -1;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    id = query.getLong(0);
                }
            } finally {
                query.close();
            }
        }

        return id;
    }

    /**
     * Deletes per-app baselines for packages that are no longer known to PackageManager. Pseudo
     * "ixtano.defined" entries are excluded, because they never resolve as packages.
     */
    public void cleanupStaleApps() {
        // GET_UNINSTALLED_PACKAGES lets PackageManager still resolve packages that were removed
        // but kept their data, so their baselines stay. The deletes are collected while the cursor
        // is open and run afterwards in one transaction.
        synchronized (dbLock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            String table = "flow_app_stat";
            queryBuilder.setTables(table);
            PackageManager pm = context.getPackageManager();
            Cursor query = queryBuilder.query(database, new String[]{
                    "pkg_name"
            }, "pkg_name"+ " not" +" like 'ixtano.defined%'", null, null, null, null);
            ArrayList<String> tmpSql = new ArrayList<String>();

            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        do {
                            String pn = query.getString(0);
                            ApplicationInfo info = null;
                            try {
                                info = pm.getApplicationInfo(pn, PackageManager.GET_UNINSTALLED_PACKAGES);
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            if (info == null) {
                                StringBuilder sql = new StringBuilder();
                                sql.append("DELETE FROM ").append("flow_app_stat").append(" WHERE 1=1 ");
                                sql.append(" AND ").append("pkg_name").append("='").append(pn).append("'");
                                tmpSql.add(sql.toString());
                            }
                        } while (query.moveToNext());
                    }
                } finally {
                    query.close();
                }
            }

            if (tmpSql.size() > 0) {
                database.beginTransaction();
                for (String sql : tmpSql) {
                    LogUtil.info(this, "sql:" + sql);
                    database.execSQL(sql);
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
    }

    // 当前周期流量
    public FlowSummary calculateFlowSummary(FlowPackageInfo packageInfo) {
        // Sums the plan's rows from its account date up to today. For statType 1, getMonthlyAdjust
        // is split between rx and tx with integer halves: an adjust of 1001 adds 500 to each, so
        // the total grows by 1000. For statType 0, the whole adjust is added to duration.
        FlowSummary summary = new FlowSummary();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(packageInfo.getAccountDateMillis()); // 当前账单周期第一天
        Calendar end = Calendar.getInstance();// 今天
        String key = packageInfo.getKey();
        long[] flows = sumFlowBetween(key, start, end);
        summary.interfaceName = key;
        summary.statType = 1; // 统计(账单周期)
        long adjust = packageInfo.getMonthlyAdjust();
        if (packageInfo.statType == 1 && adjust != 0) {
            summary.rxBytes = flows[0] + adjust / 2;
            summary.txBytes = flows[1] + adjust / 2;
        } else {
            summary.rxBytes = flows[0];
            summary.txBytes = flows[1];
        }

        if (packageInfo.statType == 0 && adjust != 0) {
            summary.duration = (flows[2] + adjust);
        } else {
            summary.duration = flows[2];
        }
        // Recording today under this key is what isNewDay later compares against, so this method
        // must run for day-change detection to work.
        lastDates.put(key, end);
        return summary;
    }
}
