/*
 * Captures the activity's decor view as a bitmap as soon as the activity is created. It writes the
 * bitmap as a JPEG to a screenshots folder on external storage, reports the result or the failure
 * in a toast, and then finishes itself.
 */
package net.ixtano.himanager.ui.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.ixtano.himanager.common.ToastUtils;

public class ActScreenShot extends FragmentActivity 
{
	private void saveScreenshot()
	{
		int width, height;
		View view = getWindow().getDecorView();
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// Lays the decor view out at the full display size so that the drawing cache covers the
		// whole screen.
		view.layout(0, 0, width, height);
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		
		try {
			//获取SD卡的目录
			File sdRoot = new File(Environment.getExternalStorageDirectory() + "/SampleVendor/HiManager/screenshots");
			
			// mkdirs is tried only when the folder is missing, and its result decides between
			// saving and the failure toast.
			boolean exists = sdRoot.exists();
			if(!exists)
				exists = sdRoot.mkdirs();
	
			// createTempFile adds a unique part between share_screenshot and .jpg, so an earlier
			// screenshot is not overwritten.
			if(exists)
			{
				// 生成保存文件
				File saveFile = File.createTempFile("share_screenshot", ".jpg", sdRoot);
				// 创建文件输出流
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile));
				// 压缩bitmap到输出流中
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				// 刷新缓冲数据流
				bos.flush();
				// 关闭输出流
				bos.close();
				// Toast提示保存成功
				if(saveFile.exists())
					ToastUtils.showShortToast(this, "截屏成功，已经保存到：" + saveFile.getPath());
			}
			else
				ToastUtils.showShortToast(this, "截屏失败，无法建立路径：" + sdRoot);
		} catch (IOException e) {
			// An IO failure is logged and shown in a toast; the activity still finishes below.
			e.printStackTrace();
			ToastUtils.showShortToast(this, "截屏失败：" + e.toString());
		}
		
		// Reached after both the success and the failure path, so the activity closes either way.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		saveScreenshot();
	}
}
