/*
 * Selects whether getSpace multiplies block size by total or available blocks.
 */
package net.ixtano.himanager.common;

public enum SpaceType {
	TOTAL, AVAILABLE
}
