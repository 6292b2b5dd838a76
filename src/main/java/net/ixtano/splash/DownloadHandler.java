/*
 * Takes the downloader's completion message and records the downloaded file in the shared AdData
 * before saving it.
 */
package net.ixtano.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.Md5Utils;

class DownloadHandler extends Handler {

	final SplashAdManager adManager;

	DownloadHandler(SplashAdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 下载成功后，更新相关状态
			Bundle data = (Bundle) msg.obj;
			// Code 1 carries a Bundle holding the local path, and other codes are ignored.
			adManager.adData.imgPath = data.getString("key_local_file_downloaded");
			adManager.adData.lastRequestTime = System.currentTimeMillis();
			try {
				// The MD5 is recomputed from the file itself, so the stored value matches what was
				// saved.
				adManager.adData.imgMd5 = Md5Utils.md5(new File(adManager.adData.imgPath));
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogUtil.debug(adManager.context, "广告图片下载成功" + adManager.adData.imgMd5);
			adManager.saveAdData(adManager.adData);

			break;

		default:
			break;
		}
	}

};
