/*
 * Static file helpers for recursive deletion and copying, plus per-instance queries of storage
 * volumes. getVolumeInfo builds VolumeInfo records from StatFs sizes via getSpace, and
 * getPreferredSdcard and getExternalVolume compare those records or fall back between them.
 * External paths come from StorageUtil's mount entries. One shared instance is kept, created on
 * the first getInstance call with whatever Context is given then.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;

public class StorageManager {
	private Context context;

	private static StorageManager instance;

	public StorageManager(Context context) {
		this.context = context;
	}

	public static StorageManager getInstance() {
		return StorageManager.getInstance(null);
	}

	/**
	 * Later calls return the first instance and ignore their argument.
	 */
	public static StorageManager getInstance(Context context) {
		if (instance == null) {
			instance = new StorageManager(context);
		}

		return instance;
	}

	/**
	 * Returns the result of deleting the top entry only; child failures are ignored, and a path
	 * that is neither file nor directory gives false.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		boolean result = false;
		if (fileOrDirectory.isFile()) {
			result = fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			if (children == null || children.length == 0) {
				result = fileOrDirectory.delete();
			} else {
				for (int i = 0; i < children.length; i++) {
					deleteRecursive(children[i]);
				}

				result = fileOrDirectory.delete();
			}
		}
		return result;
	}

	@SuppressWarnings("resource")
	public static boolean copyFile(File src, File dst) {
		boolean result = false;
		try {
			FileInputStream fis = new FileInputStream(src);
			FileOutputStream fos = new FileOutputStream(dst);
			FileChannel in = fis.getChannel();
			FileChannel out = fos.getChannel();
			// Copies through a 512,000-byte buffer: clear before each read, flip so write takes
			// the bytes just read, stop when read returns -1.
			ByteBuffer buffer = ByteBuffer.allocate(1024 * 500);
			while (true) {
				buffer.clear();

				if (in.read(buffer) != -1) {
					buffer.flip();

					out.write(buffer);
				} else {
					break;
				}
			}
			fis.close();
			fos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Copies each file into targetPath under its own name and stops at the first failure, leaving
	 * earlier copies in place; an empty array returns true.
	 */
	public static boolean copyFiles(File[] files, String targetPath) {
		boolean result = true;
		String[] targetFiles = new String[files.length];

		for (int i = 0; i < files.length; i++) {
			targetFiles[i] = targetPath + "/" + files[i].getName();

			result = StorageManager.copyFile(files[i], new File(targetFiles[i]));

			if (!result) {
				break;
			}
		}

		return result;
	}

	/**
	 * A missing path or a non-directory returns true; otherwise the first failed deletion returns
	 * false immediately, and children already removed stay removed.
	 */
	public static boolean deleteDirectory(File dir) {
		boolean result = true;
		if (dir.exists() && dir.isDirectory()) {
			if (dir.listFiles().length == 0) {
				result = dir.delete();

				if (!result) {
					result = false;
				}
			} else {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						boolean deleteSubDirectoryResult = deleteDirectory(child);
						if (!deleteSubDirectoryResult) {
							return false;
						}
					}

					// Subdirectories were already emptied and removed above, so only children
					// that still exist are deleted here.
					boolean childDeleteResult = !child.exists() || child.delete();
					if (!childDeleteResult) {
						return false;
					}
				}

				result = dir.delete();

				if (!result) {
					result = false;
				}
			}
		}
		return result;
	}

	public static boolean isEmptyDirectory(File dir) {
		boolean result = false;
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null || files.length == 0) {
				result = true;
			}
		}
		return result;
	}

	public long getSpace(SpaceType type, File dir) {
		long space = 0;
		// A null or missing directory yields 0.
		if (dir != null && dir.exists()) {
			StatFs stats = new StatFs(dir.getPath());
			// blockSize is held as a long so the product is computed in long; 4096 bytes times
			// 1,000,000 blocks is 4,096,000,000, beyond int range.
			long blockSize = stats.getBlockSize();

			if (type.equals(SpaceType.TOTAL)) {
				space = blockSize * stats.getBlockCount();
			} else if (type.equals(SpaceType.AVAILABLE)) {
				space = blockSize * stats.getAvailableBlocks();
			}
		}
		return space;
	}

	/**
	 * Returns null for ROOT, the one type none of the branches below handle.
	 */
	public VolumeInfo getVolumeInfo(VolumeType type) {
		VolumeInfo info = null;
		if (type.equals(VolumeType.DATA)) {
			info = new VolumeInfo();

			info.dir = Environment.getDataDirectory();
			info.mounted = info.dir.exists();
			if (info.mounted) {
				info.type = type;
				info.total = getSpace(SpaceType.TOTAL, info.dir);
				info.available = getSpace(SpaceType.AVAILABLE, info.dir);
				info.used = info.total - info.available;
			}
		}

		if (type.equals(VolumeType.SDCARD)) {
			info = new VolumeInfo();

			info.mounted = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (info.mounted) {
				info.dir = Environment.getExternalStorageDirectory();

				info.total = getSpace(SpaceType.TOTAL, info.dir);
				info.available = getSpace(SpaceType.AVAILABLE, info.dir);
				info.used = info.total - info.available;
			}
		}

		if (type.equals(VolumeType.EXT_SDCARD)) {
			info = new VolumeInfo();

			// Picks the first external mount path whose total size is nonzero and differs from the
			// internal sdcard's total; if none qualifies, mounted stays false while dir and total
			// keep the values of the last path tried.
			VolumeInfo sdcardInfo = getVolumeInfo(VolumeType.SDCARD);
			// 取第一个容量不为0且与内置sdcard容量不同的挂载路径
			for(File externalFile : getExternalPaths()) {
				LogUtil.debug(this, "EXT_SDCARD：："+externalFile);
				VolumeInfo extSdinfo = info;
				extSdinfo.dir = externalFile;
				extSdinfo.total = getSpace(SpaceType.TOTAL, extSdinfo.dir);

				if (extSdinfo.total > 0 && sdcardInfo.total != extSdinfo.total) {
					extSdinfo.available = getSpace(SpaceType.AVAILABLE, extSdinfo.dir);
					extSdinfo.used = extSdinfo.total - extSdinfo.available;
					extSdinfo.mounted = extSdinfo.dir.canRead();
					break;
				}
			}
		}

		return info;
	}

	public VolumeType getPreferredSdcard() {
		VolumeType result = null;

		VolumeInfo sdcardInfo = getVolumeInfo(VolumeType.SDCARD);
		VolumeInfo extInfo = getVolumeInfo(VolumeType.EXT_SDCARD);

		VolumeInfo dataInfo = getVolumeInfo(VolumeType.DATA);
		// Equal used bytes on data and sdcard is taken to mean both are the same storage.
		boolean isDataOnSdcard = (dataInfo.used == sdcardInfo.used);

		// Result: EXT_SDCARD when either card is mounted and data is separate, SDCARD when data
		// shares the sdcard, otherwise null.
		if ((extInfo.mounted || sdcardInfo.mounted) && !isDataOnSdcard) {
			result = VolumeType.EXT_SDCARD;
		} else if (isDataOnSdcard) {
			result = VolumeType.SDCARD;
		}

		return result;
	}

	public VolumeInfo getExternalVolume() {
		VolumeInfo result = getVolumeInfo(VolumeType.EXT_SDCARD);
		// Falls back to the internal sdcard whenever no external card qualified as mounted.
		if (!result.mounted) {
			result = getVolumeInfo(VolumeType.SDCARD);
		}
		return result;
	}

	/**
	 * Sums file lengths recursively; an unlistable directory makes listFiles return null, and the
	 * caught exception leaves the sum gathered so far, 0 for that subtree.
	 */
	public  long getDirectorySize(File f) {  
		long size = 0;  
		try {
			File flist[] = f.listFiles();  
			for (int i = 0; i < flist.length; i++) {  
				if (flist[i].isDirectory()) {  
					size = size + getDirectorySize(flist[i]);  
				} else {  
					size = size + flist[i].length();  
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return size;  
	} 
	
	
	/**
	 * 获取外部存储挂载路径
	 * @return
	 */
	public List<File> getExternalPaths() {
		StorageUtil sUtil = StorageUtil.getInstance(context);
		List<File> l = new ArrayList<File>();
		// Yields one File per entry from getMountEntries(true), in that order.
		for (MountEntry me : sUtil.getMountEntries(true)) {
			File f = new File(me.getPath());
			l.add(f);
		}

		return l;
	}
	
	// 返回sdcard路径
	public String getExternalStoragePath() {
		// Returns an empty string unless external storage is mounted.
		String path = "";
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}
}
