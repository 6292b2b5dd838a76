/*
 * Coordinates the splash ad. The constructor loads AdData from PreferenceHelper, and startAdTask
 * launches AdRequestTask, which calls shouldRequestAd, requestAdData and downloadAdImage. The
 * download result comes back through the Messenger to DownloadHandler, which calls saveAdData. All
 * these paths share one AdData instance. The daily show count and last request time are written by
 * updateShowTimes and requestAdData, not by saveAdData.
 */
package net.ixtano.splash;

import android.content.Context;
import android.os.Environment;
import android.os.Messenger;
import android.text.TextUtils;

import java.util.Calendar;

import net.ixtano.common.file.FileDownloader;
import net.ixtano.common.push.PushHelper;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;

import org.json.JSONObject;

public final class SplashAdManager {
    PreferenceHelper prefs;

	Context context;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread creating this manager,
	 * so download results are handled on that thread.
	 */
	final Messenger messenger = new Messenger(new DownloadHandler(this));

	AdData adData;

	public SplashAdManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = new PreferenceHelper(context);

		loadAdData();
	}

	/**
	 * 保存广告信息
	 */
	final void saveAdData(AdData adData) {
		// Writes every field except dailyShownTimes and lastRequestTime.
		prefs.setInt("splash_ad_id", adData.id);
		prefs.setString("splash_ad_imgurl", adData.imgUrl);
		prefs.setString("splash_ad_adurl", adData.adUrl);
		prefs.setString("splash_ad_imgmd5", adData.imgMd5);
		prefs.setString("splash_ad_imgpath", adData.imgPath);
		prefs.setInt("splash_ad_dialy_max_times", adData.dailyMaxTimes);
		prefs.setString("splash_ad_start_time", adData.startTimes);
		prefs.setString("splash_ad_end_time", adData.endTimes);
		prefs.setString("splash_ad_network_type", adData.networkType);
		prefs.setInt("splash_ad_duration", adData.duration);
		LogUtil.debug(context, "保存广告信息成功");
	}

	/**
	 * 下载广告图片
	 */
	final void downloadAdImage(AdData adData) {
		// Nothing is downloaded unless external storage is mounted.
		if (!Environment.getExternalStorageState()
				.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			LogUtil.debug(this, "检查sd卡准备好未:"
					+ (Environment.getExternalStorageState()));

			return;
		}

		// wifi下设置不是仅移动网络，或移动网络下设置不是仅wifi，或设置为all时才下载
		if (!((HttpTools.isWifiConnected(context) && !adData.networkType
				.equalsIgnoreCase("mobile"))
				|| (HttpTools.isMobileConnected(context) && !adData.networkType
						.equalsIgnoreCase("wifi")) || adData.networkType
					.equalsIgnoreCase("all"))) {
			// Reached when no rule matched, for example type "wifi" on a mobile-only connection.
			// Any type passes on wifi unless it is "mobile", and on mobile unless it is "wifi".
			LogUtil.debug(context, "网络条件不符合，不下载广告图片");
			return;
		}

		LogUtil.debug(context, adData.networkType + "条件下，正在下载广告图片"
				+ adData.imgUrl);

		// Completion is delivered through messenger to DownloadHandler.
		new FileDownloader(context, adData.imgUrl, 0, "", "", null, messenger,
				0, 0).startDownload();
	}

	/**
	 * 是否应该请求新的广告信息<br/>
	 * 1.距离上次请求时间超过一天 <br/>
	 * 2.当前网络类型为wifi
	 */
	final boolean shouldRequestAd() {
		// Default 0 makes a first call compare against one day after the epoch, so it returns
		// true.
		long lastRequestTime = prefs.getLong(
				"splash_ad_last_request_time", 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastRequestTime);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		long dayTimeMillis = calendar.getTimeInMillis();

		// Wifi overrides the one-day throttle, so every task run on wifi requests again.
		return System.currentTimeMillis() > dayTimeMillis
				|| HttpTools.isWifiConnected(context);
	}

	/**
	 * 请求广告信息，请求是否有更新
	 * 
	 * @return adPicUpdated，即如果返回true，表示图片更新，需要下载，否则不需要
	 */
	final boolean requestAdData() {
		// The stamp is written before the request, so a failed or unparsable response still delays
		// the next non-wifi request by a day.
		prefs.setLong("splash_ad_last_request_time",
				System.currentTimeMillis());

		boolean adPicUpdated = false;
		try {
			StringBuilder builder = PushHelper.buildRequestParams(context, 0);
			builder.append("&").append("submit=").append("splashAD");

			String result = HttpTools
					.post(context,
							"http://cloud.adservice.example/app_v20/push/check_loading_page.php",
							builder.toString(), false);
			LogUtil.debug(getClass().getName(), "return:" + result);
			// A non-JSON response or missing key throws before adData is touched, so the previous
			// ad stays and false is returned.
			JSONObject json = new JSONObject(result);
			int newId = json.getInt("id");
			String startTime = json.getString("start_time");
			String endTime = json.getString("end_time");
			String picSrc = json.getString("pic_scr");
			String redirectLink = json.getString("redirect_link");
			String picMD5 = json.getString("pic_md5");
			int dialyMaxTimes = json.getInt("daily_max_times");
			String networks = json.getString("networks");
			int duration = json.getInt("duration");

			String logStr = TextUtils
					.join("|", new String[] { "newId", newId + "", "id",
							adData.id + "", "startTime", startTime, "endTime",
							endTime, "pciSrc", picSrc, "redirectLink",
							redirectLink, "picMD5", picMD5, "dialyMaxTimes",
							dialyMaxTimes + "", "networks", networks });
			LogUtil.debug(getClass().getName(), "requestAdData" + logStr);

			// An update is detected only by MD5, ignoring case, so a new id with the same MD5
			// returns false. imgMd5 is not null here because loadAdData defaults it to "".
			adPicUpdated = !adData.imgMd5.equalsIgnoreCase(picMD5);
			adData.adUrl = redirectLink;
			adData.id = newId;
			adData.imgMd5 = picMD5;
			adData.imgUrl = picSrc;
			adData.dailyMaxTimes = dialyMaxTimes;
			adData.networkType = networks;
			adData.startTimes = startTime;
			adData.endTimes = endTime;
			adData.duration = duration;
			saveAdData(adData);

		} catch (Exception e) {
			LogUtil.debug(this, "requestAdData....parse json error", e);
			adPicUpdated = false;
		}

		return adPicUpdated;
	}

	/**
	 * 加载广告信息
	 */
	public AdData loadAdData() {
		if (adData == null) {
			// The existing instance is reused, so holders of it see reloaded values.
			adData = new AdData(this);
		}

		adData.id = prefs.getInt("splash_ad_id", 0);
		adData.imgUrl = prefs.getString("splash_ad_imgurl", "");
		adData.adUrl = prefs.getString("splash_ad_adurl", "");
		adData.imgMd5 = prefs.getString("splash_ad_imgmd5", "");
		adData.imgPath = prefs.getString("splash_ad_imgpath", "");
		adData.dailyMaxTimes = prefs.getInt("splash_ad_dialy_max_times", 0);
		adData.dailyShownTimes = prefs.getInt("splash_ad_dialy_shown_times", 0);
		adData.lastRequestTime = prefs.getLong("splash_ad_last_request_time", 0);
		adData.startTimes = prefs.getString(
				"splash_ad_start_time", "");
		adData.endTimes = prefs.getString("splash_ad_end_time", "");
		adData.networkType = prefs.getString(
				"splash_ad_network_type", "all");
		// Duration defaults to 3 seconds when nothing is stored.
		adData.duration = prefs.getInt("splash_ad_duration", 3);

		LogUtil.debug(this, "mSavedAdData:" + adData.toString());

		return adData;
	}

	/**
	 * 更新广告已显示次数
	 */
	public void updateShowTimes() {
		Calendar calendar = Calendar.getInstance();
		// Year, month and day are joined without padding or separators.
		String today = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE);
		
		int dailyShownTimes = prefs.getInt("splash_ad_dialy_shown_times", 0);
		String date = prefs.getString("splash_ad_dialy_shown_date", "");
		
		// On the first call (no stored date) the stored count is kept. On the same day it rises by
		// one, and on another day it resets to 0.
		if (!TextUtils.isEmpty(date)) {
			dailyShownTimes = today.equalsIgnoreCase(date) ? dailyShownTimes + 1 : 0;
		}

		prefs.setInt("splash_ad_dialy_shown_times", dailyShownTimes);
		prefs.setString("splash_ad_dialy_shown_date", today);
		
		LogUtil.debug(this, "updateDialyShowTimes:"
				+ prefs.getString("splash_ad_dialy_shown_date", "") + "|"
				+ prefs.getInt("splash_ad_dialy_shown_times", dailyShownTimes));
	}

	/**
	 * 启动广告任务，如果需要，则请求广告信息
	 * 任务自动在后台线程中执行
	 */
	public void startAdTask() {
		// Without a network the request task is not started.
		if (HttpTools.isNetworkAvailable(context)) {
			new AdRequestTask(this).execute(new Void[0]);
		}
	}

}
