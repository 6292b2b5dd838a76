package net.ixtano.himanager.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the storage volumes mounted on the device from /proc/mounts.
 */
public class StorageUtil {
	private final Context context;

	private StorageUtil(Context context) {
		this.context = context;
	}

	public static StorageUtil getInstance(Context context) {
		return new StorageUtil(context);
	}

	public static StorageUtil getVolumes(Context context) {
		return getInstance(context);
	}

	/**
	 * Storage mounts (vfat, exfat, fuse, sdcardfs under /mnt, /storage or /sdcard). With
	 * externalOnly the primary external storage is left out; without it, it comes first.
	 */
	public List<MountEntry> getMountEntries(boolean externalOnly) {
		List<MountEntry> entries = new ArrayList<MountEntry>();
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (!externalOnly && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			entries.add(newEntry(null, primary, null));
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\\s+");
				if (parts.length < 3) {
					continue;
				}
				String mountPoint = parts[1];
				String type = parts[2];
				boolean storageType = type.equals("vfat") || type.equals("exfat")
						|| type.equals("fuse") || type.equals("sdcardfs");
				boolean storagePath = mountPoint.startsWith("/mnt/") || mountPoint.startsWith("/storage/")
						|| mountPoint.startsWith("/sdcard");
				if (storageType && storagePath && !mountPoint.equals(primary)
						&& !mountPoint.contains("/asec") && !mountPoint.contains("/obb")
						&& new File(mountPoint).canRead()) {
					entries.add(newEntry(parts[0], mountPoint, type));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return entries;
	}

	private MountEntry newEntry(String device, String mountPoint, String type) {
		MountEntry entry = new MountEntry(this);
		entry.setDevice(device);
		entry.setMountPoint(mountPoint);
		entry.setPath(mountPoint);
		entry.setType(type);
		return entry;
	}
}
