/*
 * Holds one splash ad's data, which SplashAdManager fills from and saves to preferences and shares
 * with the request task and download handler. isDownloadSuccessful checks the cached image against
 * the expected MD5. isSplashAdAvailable combines that check with the start/end window and the
 * daily counters stored in preferences. Both checks report false on any exception.
 */
package net.ixtano.splash;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.Md5Utils;

public class AdData {

	final SplashAdManager adManager;

	public int id;
	public String imgUrl;
	public String adUrl;
	public String imgMd5;
	public String imgPath;
	public int dailyMaxTimes;
	public int dailyShownTimes;
	public long lastRequestTime;
	/**
	 * Start and end are text in "yyyy-MM-dd HH:mm:ss" form, parsed on each availability check, so
	 * an empty or malformed value makes the ad unavailable.
	 */
	public String startTimes;
	public String endTimes;
	public String networkType;
	/**
	 * 广告显示时间，以秒为单位
	 */
	public int duration;

	public AdData(SplashAdManager adManager) {
		this.adManager = adManager;
		this.networkType = "all";
	}

	/**
	 * 返回是否已成功下载
	 */
	public boolean isDownloadSuccessful() {
		boolean downloadSuccessful = false;
		try {
			File adImgFile = new File(imgPath);

			// Case is ignored so that a hex digest in either case still matches. Any failure, such
			// as an unreadable file, lands in the catch and leaves the result false.
			boolean isMD5Correct = Md5Utils.md5(adImgFile).equalsIgnoreCase(
					imgMd5);

			LogUtil.debug(getClass().getName(), "下载是否成功，文件存在"
					+ adImgFile.exists() + "md5匹配:" + isMD5Correct);

			downloadSuccessful = adImgFile.exists() && isMD5Correct;
		} catch (Exception e) {
			LogUtil.debug(this, "isDownloadSuccessful", e);
		}

		return downloadSuccessful;
	}

	/**
	 * 判断开屏广告是否可用<br/>
	 * 1.广告图片下载成功<br/>
	 * 2.广告在有效期内<br/>
	 * 3.当天是否还能显示<br/>
	 */
	public boolean isSplashAdAvailable() {
		boolean result = false;
		try {

			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date dtStart = sdf.parse(startTimes);
			Date dtEnd = sdf.parse(endTimes);
			Date nowDate = new Date();
			// Both comparisons are strict, so the ad is unavailable at the exact start or end
			// instant.
			boolean isFitTime = dtStart.before(nowDate)
					&& dtEnd.after(nowDate);

			boolean isDownloadSuccessful = isDownloadSuccessful();

			// Counters are read from preferences, not from the fields. With max 3 and shown 3 the
			// ad is unavailable, and with max 0 (nothing stored) it never is.
			int dialyMaxTimes = adManager.prefs.getInt(
					"splash_ad_dialy_max_times", 0);
			
			int dialyShownTimes = adManager.prefs.getInt(
					"splash_ad_dialy_shown_times", 0);

			boolean canShowAd = dialyMaxTimes > dialyShownTimes;

			result = isDownloadSuccessful && isFitTime && canShowAd;
			
			LogUtil.debug(getClass().getName(), "isSplashAdAvailable:isDownloadSuccessful" + isDownloadSuccessful + "isFitTime::" + isFitTime
					+ "dtStart.before(nowDate)" + dtStart.before(nowDate) +
							"dtEnd.after(nowDate)" + dtEnd.after(nowDate)
					+ "dtEnd" + dtEnd + "now" + nowDate);

		} catch (Exception e) {
			LogUtil.debug(this, "isSplashAdAvailable", e);
		}

		return result;
	}

	@Override
	public String toString() {
		return "AdData [id=" + id + ", imgUrl=" + imgUrl + ", adUrl=" + adUrl
				+ ", imgMD5=" + imgMd5 + ", showTimes="
				+ dailyMaxTimes + ", adShownTimesToday=" + dailyShownTimes
				+ ", imgPath=" + imgPath + ", lastRequestTime="
				+ lastRequestTime + ", starttimes=" + startTimes
				+ ", endTimes=" + endTimes + ",networktype:" + networkType
				+ "]";
	}
}
