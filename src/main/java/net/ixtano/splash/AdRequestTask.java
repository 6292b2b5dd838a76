/*
 * Background task that refreshes the splash ad from the server when
 * SplashAdManager.shouldRequestAd allows. It then starts an image download if the ad has not
 * expired and either the server sent a new image MD5 or the cached file fails its check. Progress
 * and completion callbacks only log.
 */
package net.ixtano.splash;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.ixtano.common.util.LogUtil;

/**
 * 请求广告信息并且根据更新结果判断是否需要下载图片
 * 进行逻辑处理和更新的异步任务
 */
class AdRequestTask extends AsyncTask<Void, String, Void> {

	final SplashAdManager adManager;

	AdRequestTask(SplashAdManager adManager) {
		this.adManager = adManager;
	}

	protected Void checkAndDownloadAd(Void... params) {
		try {

			boolean imgHasUpdated = false;

			// 如果需要请求新的广告信息
			if (adManager.shouldRequestAd()) {
				publishProgress("开始请求广告信息。。。");
				imgHasUpdated = adManager.requestAdData();
			}

			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// With no stored end time the parse throws, the catch logs it, and nothing is
			// downloaded.
			Date dtEnd = sdf.parse(adManager.adData.endTimes);
			long endTimeMillis = dtEnd.getTime();
			if (endTimeMillis < new Date().getTime()) {
				LogUtil.debug("TEST", "已过期，不下载");
			} else {
				LogUtil.debug("TEST", "未过期...");
				
				boolean needDownload;

				// 如果有新的广告须要下载，立即下载图片，或者上次下载没有成功
				needDownload = !TextUtils.isEmpty(adManager.adData.imgUrl)
						&& adManager.adData.id > 0
						&& !TextUtils.isEmpty(adManager.adData.imgMd5)
						&& !adManager.adData.isDownloadSuccessful();

				if (needDownload || imgHasUpdated) {
					publishProgress("上次广告信息下载失败" + needDownload + "有新广告信息需要下载:" + imgHasUpdated);
					adManager.downloadAdImage(adManager.adData);
				}
			}

		} catch (Exception e) {
			LogUtil.debug(this, "request ad error", e);
		}

		return null;
	}

	protected void logUpdateFinish(Void result) {
		super.onPostExecute(result);
		LogUtil.debug(this, "executeUpdate finish"
				+ adManager.adData.toString());
	}

	protected void logProgress(String... values) {
		super.onProgressUpdate(values);
		LogUtil.debug(this, "executeUpdate finish" + values[0]);
	}

	/**
	 * Runs off the UI thread, while onPostExecute and onProgressUpdate run on the UI thread and
	 * only log.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		return checkAndDownloadAd(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		logUpdateFinish(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		logProgress(values);
	}
}
