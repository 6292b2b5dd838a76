package net.ixtano.himanager.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Trash files clean on files the test makes in external storage: each file gets its trash type
 * from its name and path, and the clean deletes them and the folder they leave empty.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashCleanTest {

	static File make(String path) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[100]);
		out.close();
		return f;
	}

	@Test
	public void deletesTrashAndTheFolderLeftEmpty() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File log = make("app/logs/run.log");
		File apk = make("Download/old.apk");
		File keep = make("Download/notes.txt");
		BeanTrashFileInfo logInfo = new BeanTrashFileInfo(context, log);
		BeanTrashFileInfo apkInfo = new BeanTrashFileInfo(context, apk);
		assertEquals(BeanTrashScanInfo.TrashType.LOGS, logInfo.type);
		assertEquals(BeanTrashScanInfo.TrashType.TRASH_APKS, apkInfo.type);
		assertEquals(100, logInfo.size);

		final List<String> cleaned = new ArrayList<String>();
		final boolean[] completed = new boolean[1];
		new LogicCleanTrashImpl(context, Arrays.asList(logInfo, apkInfo), new ICleanEventListener() {
			public void cleanStart() {
			}

			public void cleanning(String path) {
				cleaned.add(path);
			}

			public void cleanCompleted() {
				completed[0] = true;
			}

			public void clean() {
			}
		}).clean();

		assertTrue(completed[0]);
		assertFalse(log.exists());
		assertFalse(apk.exists());
		assertFalse(log.getParentFile().exists());
		assertTrue(keep.exists());
		assertEquals(Arrays.asList(log.getPath(), log.getParent(), apk.getPath()), cleaned);
	}

	@Test
	public void lostDirIsListedOnce() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File lostDir = make("LOST.DIR/1001").getParentFile();
		make("LOST.DIR/1002");
		final List<BeanTrashFileInfo> lost = new ArrayList<BeanTrashFileInfo>();
		new LogicTrashScan(RuntimeEnvironment.getApplication(), new ITrashEventListener() {
			public void scanStart() {
			}

			public void scanCompleted(List<BeanTrashFileInfo> tf) {
			}

			public void scanPathChanged(String filePath) {
			}

			public void fileFound(BeanTrashFileInfo tf) {
				if (tf.filePath.equals(lostDir.getPath()))
					lost.add(tf);
			}
		}, false).scan();
		assertEquals(1, lost.size());
	}
}
