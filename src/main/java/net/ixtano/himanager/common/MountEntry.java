/*
 * Describes one mount entry for StorageUtil: device, mount point, path and type are set through
 * package-private setters, and only the path is readable outside.
 */
package net.ixtano.himanager.common;

public class MountEntry {
	private String device;
	private String mountPoint;
	private String path;
	private String type;
	
	final StorageUtil owner;
	
	public MountEntry(StorageUtil storageUtil) {
		owner = storageUtil;
	}

	final void setDevice(String storageDevice) {
		device = storageDevice;
	}
	
	final void setMountPoint(String mp) {
		mountPoint = mp;
	}
	
	final void setPath(String p) {
		path = p;
	}
	
	final void setType(String t) {
		type = t;
	}
	
	public String getPath() {
		return path;
	}
}
