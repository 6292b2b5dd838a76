package net.ixtano.himanager.cleaner;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A message of the sms or mms table; the common part of {@link BeanSMS} and {@link BeanMMS}.
 */
public class SmsInfo {

	public int id;
	public int threadId;
	/** milliseconds, for mms too */
	public long date;
	public int type;
	public String body;
	public String address;
	public String contactName;
	public boolean checked;
	public boolean isMms;

	/**
	 * Messages matched by a conversation's date cutoff: how many there are and the earliest one.
	 */
	public static class MatchSMSInfo {
		public int count;
		public SmsInfo smsInfo;

		public MatchSMSInfo(int count, SmsInfo smsInfo) {
			this.count = count;
			this.smsInfo = smsInfo;
		}
	}

	static final Comparator<SmsInfo> BY_DATE = new Comparator<SmsInfo>() {
		@Override
		public int compare(SmsInfo a, SmsInfo b) {
			return a.date < b.date ? -1 : (a.date == b.date ? 0 : 1);
		}
	};

	/**
	 * Every sms and every inbox/outbox mms.
	 */
	public static List getAllSmsInfo(Context context) {
		List list = new ArrayList();
		list.addAll(BeanSMS.getAllSms(context));
		list.addAll(BeanMMS.getAllMms(context));
		return list;
	}

	/**
	 * Sms and mms of the conversation's thread up to its cutoff, oldest first.
	 */
	public static List<SmsInfo> getThreadSMSInfo(Context context, BeanConversation conv) {
		List<SmsInfo> list = new ArrayList<SmsInfo>();
		list.addAll(BeanSMS.getThreadSMSInfo(context, conv));
		list.addAll(BeanMMS.getThreadSMSInfo(context, conv));
		Collections.sort(list, BY_DATE);
		return list;
	}

	/**
	 * Sms and mms counted together; the earliest of the two first matches is kept. Null when
	 * neither table matches.
	 */
	public static MatchSMSInfo getMatchSMSInfo(Context context, BeanConversation conv) {
		MatchSMSInfo sms = BeanSMS.getMatchSMSInfo(context, conv);
		MatchSMSInfo mms = BeanMMS.getMatchSMSInfo(context, conv);
		if (sms == null)
			return mms;
		if (mms == null)
			return sms;
		SmsInfo first = sms.smsInfo.date <= mms.smsInfo.date ? sms.smsInfo : mms.smsInfo;
		return new MatchSMSInfo(sms.count + mms.count, first);
	}

	/**
	 * Deletes the messages of the conversation's thread up to its cutoff from both tables.
	 */
	public static void deleteSMSByThread(Context context, BeanConversation conv) {
		ContentResolver resolver = context.getContentResolver();
		String thread = String.valueOf(conv.id);
		if (conv.dateBefore > 0) {
			resolver.delete(BeanSMS.SMS_URI, "date <=? and thread_id=?",
					new String[] { String.valueOf(conv.dateBefore), thread });
			resolver.delete(BeanMMS.MMS_URI, "date <=? and thread_id=?",
					new String[] { String.valueOf(conv.dateBefore / 1000), thread });
		} else {
			resolver.delete(BeanSMS.SMS_URI, "thread_id=?", new String[] { thread });
			resolver.delete(BeanMMS.MMS_URI, "thread_id=?", new String[] { thread });
		}
	}

	/**
	 * Deletes this message; returns the provider's row count.
	 */
	public int deleteSMS(Context context) {
		Uri uri = ContentUris.withAppendedId(isMms ? BeanMMS.MMS_URI : BeanSMS.SMS_URI, id);
		return context.getContentResolver().delete(uri, null, null);
	}

	/**
	 * The contact of the conversation the message belongs to, or its number when it has no name.
	 */
	public String getContactName(Context context, BeanConversation conv) {
		if (TextUtils.isEmpty(contactName)) {
			contactName = !TextUtils.isEmpty(conv.contactName) ? conv.contactName
					: !TextUtils.isEmpty(conv.number) ? conv.number : address;
		}
		return contactName;
	}

	public String getDate(Context context) {
		return DateUtils.formatDateTime(context, date,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
	}
}
