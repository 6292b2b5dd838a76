/*
 * Receives the what-1 message that LoadItemsRunnable builds and turns its bundle into a
 * multi-choice dialog through DialogHelper, using AppUtils' context for the title and the OK and
 * cancel labels. Other message codes only reach the base Handler.
 */
package net.ixtano.himanager.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class DialogMessageHandler extends Handler {
	final AppUtils helper;

	DialogMessageHandler(AppUtils helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The keys read here must match the ones LoadItemsRunnable writes (pkgName,
				// mLsIcons, mMultiDataList, checkeds); a renamed key makes Bundle return null for
				// that value.
				Bundle bundle = msg.getData();
				
				new DialogHelper(helper.context).startMultiChoiceActivity(
						bundle.getString("pkgName"), helper.context.getString(R.string.cfg_protect_app), 
						bundle.getIntegerArrayList("mLsIcons"), bundle.getStringArrayList("mMultiDataList"),
						bundle.getBooleanArray("checkeds"),
						helper.context.getString(android.R.string.ok), helper.context.getString(R.string.cancel));
		
				break;
		}
		super.handleMessage(msg);
	}
}
