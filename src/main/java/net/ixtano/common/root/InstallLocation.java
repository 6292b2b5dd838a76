/*
 * Picks the pm install flag in RootShell.installPackage: SDCARD gives -s, anything else -f.
 */
package net.ixtano.common.root;

public enum InstallLocation
{
	SDCARD,
	INTERNAL_FLASH;
}
