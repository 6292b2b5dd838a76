/*
 * Volume kinds passed to getVolumeInfo, which returns null for ROOT.
 */
package net.ixtano.himanager.common;

public enum VolumeType {
	ROOT, DATA, SDCARD, EXT_SDCARD
}
