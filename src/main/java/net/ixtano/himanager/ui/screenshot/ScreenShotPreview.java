/*
 * Shows a screenshot file, given as the intent's data URI, and offers rotate, share and delete
 * through the bottom buttons. Each rotation replaces the shared bitmap field and sets the rotated
 * flag. Sharing reads that flag to decide whether to write the bitmap back over the file first.
 * Deletion goes through a confirmation dialog whose listener reads screenshotFile directly.
 */
package net.ixtano.himanager.ui.screenshot;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.screenshot.ScreenShotHelper;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class ScreenShotPreview extends FragmentActivity implements OnClickListener {

	private SelectButton selectButton;
	private ImageView imageView;
	/**
	 * Package-visible so DeleteScreenshotListener can delete it; it is set once in initViews from
	 * the intent's data path.
	 */
	File screenshotFile;
	private Bitmap bitmap;
	private boolean rotated;

	// 将屏幕截图方向（Surface）转换为指定角度
	private int rotationDegrees(int rotation) {
		int degrees = 0;

		switch (rotation) {
		case Surface.ROTATION_90:
			degrees = -90;
			break;
		case Surface.ROTATION_180:
			degrees = -180;
			break;
		case Surface.ROTATION_270:
			degrees = -270;
			break;
		default:
			break;
		}

		return degrees;
	}

	private void initViews() {
		selectButton = (SelectButton) findViewById(R.id.screenshot_view_bottom_action_buttons);
		imageView = (ImageView) findViewById(R.id.screenshot_view_iv_preview);

		Uri data = this.getIntent().getData();
		this.screenshotFile = new File(data.getPath());
		if (screenshotFile.exists()) {
			BitmapDrawable image = new BitmapDrawable(getResources(),
					screenshotFile.getPath());
			bitmap = image.getBitmap();
			this.imageView.setImageBitmap(bitmap);
		}
		// 设置底部操作按钮
		selectButton.setSelectButtonOnClickListener(this);
		selectButton.setCheckBoxVisible(false);

		int rotation = this.getIntent().getIntExtra(
				"key_screenshot_preview_rotaion", 0);
		// The extra key must match the callers' spelling exactly; when it is absent, rotation is
		// 0, which rotates by 0 degrees and leaves rotated false.
		rotateBitmap(rotationDegrees(rotation));
	}

	/**
	 * 向右旋转90度
	 */
	private void rotateRight() {
		rotateBitmap(90);
	}

	/**
	 * @param degrees
	 *            指定旋转角度
	 */
	private void rotateBitmap(int degrees) {
		try {
			bitmap = ScreenShotHelper.rotateBitmap(bitmap, degrees);
			imageView.setImageBitmap(bitmap);
			// Only the latest successful call decides the flag: the initial 0-degree call clears
			// it and every right turn sets it.
			this.rotated = degrees != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果屏幕截图被旋转过，则先保存图片至原文件，再分享图片
	 */
	private void shareScreenshot() {

		boolean done = true;
		try {
			// Saves the rotated pixels over the original file as PNG so the shared file matches
			// the preview; if compress returns false, nothing is shared and the activity stays
			// open.
			if (rotated) {
				done = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						new FileOutputStream(this.screenshotFile));
			}
			if (done) {
				IntentHelper.shareViaOneKey(ScreenShotPreview.this,
						getString(R.string.share_content),
						"http://m.sample-site.example/", screenshotFile);
				this.finish();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 询问删除，如同意删除，则关闭当前窗口
	 */
	private void confirmDelete() {
		DialogHelper dialogHelper = new DialogHelper(this);
		dialogHelper.showConfirm(getString(R.string.action_delete),
				getString(R.string.tips_delete_screenshot),
				new DeleteScreenshotListener(this),
				getString(android.R.string.ok), true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case android.R.id.text1:
			confirmDelete();
			break;
		case R.id.select_buttons_selall:
			shareScreenshot();
			break;
		case android.R.id.text2:
			rotateRight();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_view);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 避免错误java.lang.RuntimeException: Canvas: trying to use
		// a recycled bitmap
		this.imageView.setImageBitmap(Bitmap.createBitmap(1, 1,
				Bitmap.Config.ARGB_8888));
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			imageView = null;
		}
	}

	@Override
	public void onPause() {
		// Reports pause and resume of this screen to the analytics agent.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
