package net.ixtano.himanager.cleaner.fileanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Space analysis on folders the test makes in external storage: the service measures every folder
 * and sends the size map; deleting a folder reports the bytes released, which come off the sizes of
 * the folders above it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceAnalysisTest {
	HashMap result;
	long released = -1;

	static void write(File f, int bytes) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[bytes]);
		out.close();
	}

	void waitFor(Object[] done) throws InterruptedException {
		for (int i = 0; i < 500 && done[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void measuresFoldersThenDeletesOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File root = FileAnalysisService.getRootDir();
		File movies = new File(root, "Movies");
		File cache = new File(root, "Download/cache");
		write(new File(movies, "a.mp4"), 3000);
		write(new File(cache, "b.tmp"), 500);
		write(new File(root, "Download/c.txt"), 200);

		final Object[] done = new Object[1];
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				result = (HashMap) intent.getSerializableExtra("result");
				done[0] = result;
			}
		}, new IntentFilter("action_all_folder_analysis_finished"));
		Robolectric.buildService(FileAnalysisService.class,
				new Intent(context, FileAnalysisService.class)).create().startCommand(0, 1);
		waitFor(done);

		assertNotNull(result);
		assertEquals(3000L, result.get(movies.getAbsolutePath()));
		assertEquals(700L, result.get(new File(root, "Download").getAbsolutePath()));
		assertEquals(3700L, result.get(root.getAbsolutePath()));

		final Object[] deleted = new Object[1];
		new FolderDeleteTask(context, new FileAnalysisListener() {
			public void onFolderAnalysisStart() {
			}

			public void onFolderScanned(File file) {
			}

			public void onAnalysisFinished(long totalFileSize) {
				released = totalFileSize;
				deleted[0] = totalFileSize;
			}
		}, new File[] { cache }).execute();
		waitFor(deleted);

		assertEquals(500, released);
		assertFalse(cache.exists());
		File download = new File(root, "Download");
		FileAnalysisService.startFolderAnalysis(result, download, released, false);
		FileAnalysisService.startFullAnalysis(result, root, download, released, false);
		assertEquals(200L, result.get(download.getAbsolutePath()));
		assertEquals(3200L, result.get(root.getAbsolutePath()));
	}
}
