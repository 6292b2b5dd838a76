/*
 * Sets up APNs for an operator name at boot. When loadApns returns entries, the task clears stored
 * state and APN ids, turns off the first-boot flag and inserts the entries. It then creates a
 * default APN if one is missing, saves state and shows a success dialog. Every step, including the
 * load, sits inside one try, so any failure becomes a log entry and a failure toast.
 */
package net.ixtano.himanager.net;

import android.content.Context;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class BootApnTask implements Runnable{
	private final Context context;
	private final String operatorName;
	private final ApnStore callback;
	private final FlowSettings collector;
	
	BootApnTask(Context context, String operatorName, ApnStore callback, FlowSettings collector){
		this.context = context;
		this.operatorName = operatorName;
		this.callback = callback;
		this.collector = collector;
	}
	
	@Override
	public void run(){
		try{
			List<ApnInfo> apns = ApnHelper.loadApns(context, operatorName);
			
			if((apns!=null) && (apns.size() >= 1)){
				ApnStateHelper.clearStoredState(this.context);
				
				this.callback.clearApnIds();
				// The flag is cleared before the insert, so a failing insert still leaves first
				// boot marked as done.
				collector.setFirstTimeBoot(false);
				
				this.callback.insertApns(apns);
				ApnHelper.createDefaultApnIfMissing(this.context);
				
				ApnStateHelper.saveStateIfAbsent(this.context);
				
				DialogHelper dh = new DialogHelper(this.context);
				dh.startDialogActivity(this.context.getString(R.string.app_name), 
						this.context.getString(R.string.boot_set_apn_success), 
						0,  null, null, "pref_tips_boot_set_apn_success", false, 
						this.context.getString(android.R.string.ok), this.context.getString(R.string.cancel));
			}else{
				ToastUtils.showShortToast(this.context, this.context.getString(R.string.no_matched_apn_for_boot) + this.operatorName);
			}
		  }catch(Exception ex){
				LogUtil.error("TAG", "boot set apn error", ex);
				ToastUtils.showShortToast(this.context, this.context.getString(R.string.boot_set_apn_failure));
		  }
	}
}
