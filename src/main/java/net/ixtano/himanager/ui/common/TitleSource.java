/*
 * Read access to a count of titles, a selected index and each title by index.
 */
package net.ixtano.himanager.ui.common;

public interface TitleSource {
	int getCount();

	int getSelectedIndex();

	String getTitle(int index);
}
