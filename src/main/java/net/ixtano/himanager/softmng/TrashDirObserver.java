/*
 * Watches one trash directory and, when a file there is closed after writing or is deleted,
 * broadcasts the action_file_changed intent through the owner loader's context. The other loader
 * is read only for the appType it logs.
 */
package net.ixtano.himanager.softmng;

import android.content.Intent;
import android.os.FileObserver;

import java.io.File;

import net.ixtano.common.util.LogUtil;

class TrashDirObserver extends FileObserver {
	final LogicAppListLoader loader;
	final LogicAppListLoader owner;

	public TrashDirObserver(LogicAppListLoader appListLoader,
			File trashAppDir, LogicAppListLoader owner) {
		super(trashAppDir.getPath());
		loader = appListLoader;
		this.owner = owner;
	}

	@Override
	public void onEvent(int event, String path) {
		// Only an event value exactly equal to CLOSE_WRITE or DELETE sends the broadcast; every
		// other value is ignored.
		switch (event) {
		case FileObserver.CLOSE_WRITE:
		case FileObserver.DELETE:
			LogUtil.debug(this, "AppListLoader-->TrashObserver onEvent" + event
					+ "fileName" + path + "type:" + loader.appType);
			Intent intent = new Intent("action_file_changed");
			owner.getContext().sendBroadcast(intent);
			break;
		}
	}

	@Override
	public void startWatching() {
		LogUtil.debug(this, "AppListLoader-->trash dir startWatching:"
				+ loader.appType);
		super.startWatching();
	}

	@Override
	public void stopWatching() {
		LogUtil.debug(this, "AppListLoader-->trash dir stopWatching"
				+ loader.appType);
		super.stopWatching();
	}
}
