package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Dialog handler that saves the edited number, name and block flags into the intercept list, then
 * requeries the list cursor.
 */
class SaveContactListener implements
		android.content.DialogInterface.OnClickListener {
	
	final MarkClassClickListener outer;

	private final int position;

	SaveContactListener(MarkClassClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
		String phoneNumber = outer.dialog.getFirstInput();
		String displayName = outer.dialog.getSecondInput();
		boolean isCall = outer.dialog.isCheckBox1Checked();
		boolean isSms = outer.dialog.isCheckBox2Checked();
		
		// An empty number only shows a toast. Nothing is saved.
		if(TextUtils.isEmpty(phoneNumber)){
			ToastUtils.showShortToast(outer.owner.context.getApplicationContext(),outer.owner.context.getString(R.string.blacklist_edit_number_invalid));
		}else{
			NumberRecord item = new NumberRecord();
			item.recordId = position;
			item.phoneNumber = phoneNumber;
			item.name = displayName;
			item.typeIntercept = InterceptListManager.encodeIntercept(isCall, isSms);
			
			InterceptListManager store = new InterceptListManager(outer.owner.context.getApplicationContext());
			
			store.updateBlacklistRecord(item);
			
			// Requery makes the list show the updated record straight away.
			outer.owner.cursor.requery();
		}
	}
}
