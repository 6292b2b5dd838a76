/*
 * Screens incoming MMS WAP push broadcasts. onReceive stores the context and intent in fields and
 * picks a SIM slot: from the intent for the plain action, SIM2 for the other two. It then calls
 * handleMms, which parses the "data" bytes, tags the message with a sim id and asks MmsBlocker
 * whether to block it. A blocked message aborts the broadcast, signals the intercept log change
 * and updates the status notice. An unblocked message whose sender is not a contact is sent to
 * MmsDelayHandler 10 seconds later.
 */
package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.intercepter.ContactManager;
import net.ixtano.himanager.intercepter.mms.BeanMms;
import net.ixtano.himanager.intercepter.mms.MmsBlocker;
import net.ixtano.himanager.intercepter.mms.MmsParser;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.telephony.SimSlot;
import net.ixtano.himanager.telephony.SlotTypeHelper;

public class MmsReceiver extends BroadcastReceiver {
	/**
	 * Written on each onReceive and read by handleMms, so handleMms depends on onReceive having
	 * set both fields first.
	 */
	Context context;
	private Intent intent;
	/**
	 * Receives the delayed message with what 1213 and the parsed BeanMms as its obj.
	 */
	private Handler handler = new MmsDelayHandler(this);

	public void handleMms(final SimSlot simSlot) {
		byte[] bytes = intent.getByteArrayExtra("data");
		if (bytes != null) {
			MmsParser parse = new MmsParser(bytes);
			final BeanMms mms = parse.parse();
			if (mms != null) {
				// SIM2 maps to 1; every other slot, including null, maps to 0.
				mms.simId = (simSlot == SimSlot.SIM2 ? 1 : 0);
				MmsBlocker blocker = new MmsBlocker(context, mms);
				boolean isBlocked = blocker.isBlocked();
				if (isBlocked) {
					// abortBroadcast has effect only on an ordered broadcast, where it stops
					// delivery to lower-priority receivers.
					abortBroadcast();// 拦截彩信

					// This local Intent hides the intent field for the rest of this block.
					Intent intent = new Intent(
							"action_msg_intercept_log_change");
					context.sendBroadcast(intent);
					StatusNotifier.getInstance(context).updateMsgIntercepted();

					LogUtil.info("MmsReceiver", "mms had blocked");
				}else{
					LogUtil.info("MmsReceiver", "mms had not block");
					// Senders found in local contacts get no delayed handling.
					if (!(new ContactManager(context.getApplicationContext())).containsContact(mms.sender)) {
						//未被黑名单拦截，本地联系人中没有,延迟10秒处理.
						Message m = new Message();
						m.what = 1213;
						m.obj = mms;
						handler.sendMessageDelayed(m, 10000);
					}
				}
			} else {
				LogUtil.info("MmsReceiver", "parse mms return null");
			}
		} else {
			LogUtil.info("MmsReceiver", "getByteArrayExtra(data) null");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		String action = this.intent.getAction();

		if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
			if ("application/vnd.wap.mms-message".equals(this.intent.getType())) {
				LogUtil.info("MmsReceiver", "receive mms from  WAP_PUSH_RECEIVED ");				
				handleMms(SlotTypeHelper.getSimSlotFromMessage(context, this.intent));
			}
		} else if ("android.provider.Telephony.WAP_PUSH_RECEIVED_2".equals(action)) {
			LogUtil.info("MmsReceiver", "receive mms from  WAP_PUSH_RECEIVED_2 ");
			if ("application/vnd.wap.mms-message".equals(this.intent.getType())) {
				handleMms(SimSlot.SIM2);
			}
		} else if ("android.provider.Telephony.WAP_PUSH_GSM_RECEIVED".equals(action)) {
			LogUtil.info("MmsReceiver", "receive mms from  WAP_PUSH_GSM_RECEIVED ");
			if ("application/vnd.wap.mms-message".equals(this.intent.getType())) {
				handleMms(SimSlot.SIM2);
			}
		}
	}
}
