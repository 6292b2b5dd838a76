/*
 * Handler that finishes the shortcut activity on message code 1, which CleanResultCallback sends
 * after a delay. Every message then goes to the base handler.
 */
package net.ixtano.himanager.ui.task;

import android.os.Handler;
import android.os.Message;

class ShortcutFinishHandler extends Handler {
	final TaskCleanerShortcutBase owner;

	ShortcutFinishHandler(TaskCleanerShortcutBase paramTaskCleanerShortcutBase) {
		this.owner = paramTaskCleanerShortcutBase;
	}

	public void handleMessage(Message paramMessage) {
		if (1 == paramMessage.what)
			this.owner.finish();
		super.handleMessage(paramMessage);
	}
}
