/*
 * AppListScanner calls onStart, then onItemLoaded per app, then onLoaded.
 */
package net.ixtano.himanager.autoclean;

import java.util.ArrayList;

public interface AppListListener {
	void onLoaded(ArrayList collection);

	void onItemLoaded(AppInfo appInfo);
	
	void onStart();
}
