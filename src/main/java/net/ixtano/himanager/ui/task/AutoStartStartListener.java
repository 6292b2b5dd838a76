/*
 * Dialog button handler that runs a ReceiverDisableTask over the apps given at construction, with
 * KillTaskListener reporting its progress. The task is stored as the fragment's restoreTask, which
 * lets KillTaskCancelListener cancel it later.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.himanager.autoclean.ReceiverDisableTask;

class AutoStartStartListener implements DialogInterface.OnClickListener {
	final FmAutoStart owner;
	private final List selected;

	 AutoStartStartListener(FmAutoStart paramFmAutoStart, List paramList) {
		this.owner = paramFmAutoStart;
		this.selected = paramList;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// A new task is built on each click because an AsyncTask instance can be executed only
		// once.
		this.owner.restoreTask = new ReceiverDisableTask(
				owner.getActivity().getApplicationContext(), this.selected,
				new KillTaskListener(this));
		this.owner.restoreTask.execute(new Void[0]);
	}
}
