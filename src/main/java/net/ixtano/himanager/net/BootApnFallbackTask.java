/*
 * Runs once to install APNs for an operator code at boot. When entries load, they replace the
 * stored APN state and a success dialog is shown. The single code 46001 is the exception: the user
 * is asked to pick 2G or 3G instead, and nothing is inserted. With no entries, a toast names the
 * code.
 */
package net.ixtano.himanager.net;

import android.content.Context;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class BootApnFallbackTask implements Runnable{
	private final Context context;
	private final String operatorCode;
	private final ApnStore callback;

	BootApnFallbackTask(Context context, String operatorCode, ApnStore callback){
		this.context = context;
		this.operatorCode = operatorCode;
		this.callback = callback;
	}
	
	@Override
	public void run(){
		List<ApnInfo> apns = ApnHelper.loadApns(context, operatorCode);
		
		if((apns!=null) && (apns.size() >= 1)){
			if(!operatorCode.equals("46001")){
			  // Only this branch is inside a try; an exception from loadApns above, or from the
			  // 2G/3G dialog, escapes run. Any failure here is logged and shown as a short toast.
			  try{
				ApnStateHelper.clearStoredState(this.context);
				
				this.callback.insertApns(apns);
				
				ApnStateHelper.saveStateIfAbsent(this.context);
				
				DialogHelper dh = new DialogHelper(context);
				dh.startDialogActivity(context.getString(R.string.app_name), 
						context.getString(R.string.boot_set_apn_success), 0,  null, null, 
						"pref_tips_boot_set_apn_success", false, 
						this.context.getString(android.R.string.ok), this.context.getString(R.string.cancel));
				
			  }catch(Exception ex){
				LogUtil.error("TAG", "boot set apn error", ex);
				ToastUtils.showShortToast(context, context.getString(R.string.boot_set_apn_failure));
			  }
			}else{
				// let the user choose between 2G and 3G
				DialogHelper dh = new DialogHelper(this.context);
				dh.startDialogActivity(null,
						this.context.getString(R.string.china_3g_type),
						0, null, null, "pref_tips_boot_set_apn_2g3g_selection", false, "2G", "3G");
			}
		}else{
			ToastUtils.showShortToast(this.context, this.context.getString(R.string.no_matched_apn_for_boot) + operatorCode);
		}
	}
}
