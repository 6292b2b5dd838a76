/*
 * Plain mutable record of one volume's mount state, sizes in bytes and directory.
 */
package net.ixtano.himanager.common;

import java.io.File;

public class VolumeInfo {
	public boolean mounted;
	public VolumeType type;

	public long total;
	public long used;
	public long available;
	
	public File dir;
	
}
