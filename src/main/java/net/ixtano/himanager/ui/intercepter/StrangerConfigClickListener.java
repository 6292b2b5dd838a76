/*
 * Applies the choices made in the owner's config dialog when its button is clicked. Each checkbox
 * acts independently, so several can run in one click. In order, it may add a contact under the
 * entered name, send a denouncement with the summary, add the number to the block list, and move
 * the call or message into the intercept logs while deleting it from the system store. Throughout,
 * an empty owner.message means the event was a call, and a non-empty one means it was a message.
 */
package net.ixtano.himanager.ui.intercepter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.intercepter.CallLogManager;
import net.ixtano.himanager.intercepter.CallLogRecord;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.intercepter.ContactManager;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.intercepter.NumberRecord;
import net.ixtano.himanager.intercepter.NumberReporter;
import net.ixtano.himanager.intercepter.SmsManager2;
import net.ixtano.himanager.intercepter.mms.MmsBlockLogStore;

class StrangerConfigClickListener implements View.OnClickListener {
	final DialogActivityStrangerConfig owner;

	StrangerConfigClickListener(DialogActivityStrangerConfig dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {

		if (owner.configDialog.isCheckBoxChecked()) {

			ContactManager contactManager = new ContactManager(owner
					.getApplicationContext());
			contactManager.addContact(owner.phone,
					owner.configDialog.getInputText());
		}

		if (owner.configDialog.isInputToggled()) {
			NumberReporter reporter = new NumberReporter(owner
					.getApplicationContext());

			// An empty message means the event was a call, so an empty content string is reported.
			if (TextUtils.isEmpty(owner.message)) {
				CallLogRecord record = new CallLogRecord();

				record.phoneNumber = owner.phone;
				record.timeMillis = System.currentTimeMillis();
				String summary = owner.configDialog.getSummaryText();

				// The no-argument Handler binds to the calling thread's looper, which for a click
				// is the UI thread.
				reporter.sendDenounceAsync(record.phoneNumber, "",
						record.timeMillis, summary, new Handler());

			} else {
				MessageLogRecord record = new MessageLogRecord();

				record.phoneNumber = owner.phone;
				record.content = owner.message;
				record.timeMillis = System.currentTimeMillis();
				String summary = owner.configDialog.getSummaryText();

				reporter.sendDenounceAsync(record.phoneNumber, record.content,
						record.timeMillis, summary, new Handler());
			}

		}

		// Unlike the other branches, this one is skipped when the phone number is empty.
		if (owner.configDialog.isOptionChecked()
				&& !TextUtils.isEmpty(owner.phone)) {
			InterceptListManager manager = new InterceptListManager(owner
					.getApplicationContext());
			NumberRecord numberRecord = new NumberRecord();
			numberRecord.phoneNumber = owner.phone;
			numberRecord.name = owner.phone;
			// Type 1 for a call and 2 for a message, chosen by the same empty-message test.
			numberRecord.typeIntercept = TextUtils.isEmpty(owner.message) ? 1
					: 2;
			manager.getBlacklistMessage(numberRecord);
		}

		if (owner.configDialog.isThirdOptionChecked()) {

			if (!TextUtils.isEmpty(owner.message)) {
				MessageLogRecord log = new MessageLogRecord();
				log.phoneNumber = owner.phone;
				log.content = owner.message;
				log.type = 1;
				log.timeMillis = System.currentTimeMillis();
				log.status = owner.simId;
				log.read = 4;
				// subtype is set to 1 only when the input toggle is on; otherwise it keeps its
				// default.
				if (owner.configDialog.isInputToggled()) {
					log.subtype = 1;
				}
				// When an MMS is present, its log is stored and the text log built above is
				// discarded. The SMS deletion below still runs in both cases.
				if (owner.mms != null) {
					MmsBlockLogStore mmsStore = new MmsBlockLogStore(
							owner.getApplicationContext());
					mmsStore.insertLog(owner.mms);
				} else {
					MessageLogStore store = new MessageLogStore(
							owner.getApplicationContext());
					store.insertMessageLog(log);
				}

				SmsManager2 smsManager2 = new SmsManager2(owner
						.getApplicationContext());
				// Removal is keyed only by the sender address.
				smsManager2.deleteByAddress(owner.phone);
				LogUtil.debug("DialogActivityStrangerConfig ",
						"Add Msm to trash");
			} else {
				CallLogRecord record = new CallLogRecord();

				record.phoneNumber = owner.phone;
				record.timeMillis = System.currentTimeMillis();
				record.status = 1;
				// For calls the SIM id goes into kind, whereas message logs carry it in status.
				record.kind = owner.simId;
				record.read = 4;

				CallLogStore store = new CallLogStore(owner
						.getApplicationContext());
				store.insertCallLog(record);
				LogUtil.debug("DialogActivityStrangerConfig ", "Add call to trash");
				CallLogManager manager2 = new CallLogManager(owner
						.getApplicationContext());
				// The call is written to the intercept store first, then removed from the call log
				// by number.
				manager2.deleteCallLog(owner.phone);
			}

		}

	}
}
