/*
 * Reads SMS and MMS conversation threads from the mms-sms conversations provider and builds a
 * ConversationInfo list from them. getInstance creates one shared object and initializes the
 * recipient-id and contact caches. getConversations queries the threads newest first and turns
 * each row into a BeanConversation that resolves its contact through RecipientIdCache and
 * BeanContact. It then filters the threads by group and cutoff time and totals their SMS counts.
 * delConversation deletes a whole thread by id.
 */
package net.ixtano.himanager.cleaner;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.LogUtil;

/**
 * 短信会话类
 * 
 */
public class BeanConversation implements java.io.Serializable{
	public int messageCount;
	public int smsCount;
	//会话id(==thread-Id)
	public int id;
	public int recipientIds;
	//短信片段
	public String snippet;
	//the charset used to display the snippet 国际化
	public int snippetCs;
	//联系人姓名
	public String contactName;
	//手机号码
	public String number;
	public long date;
	public boolean checked;
	public long dateBefore;
	//上下文
	Context context;

	//Sms会话的外部访问url路径
	static Uri conversationsUri;
	public static Uri simpleConversationsUri;
	private static final String projection[] = { 
		"_id", "date", "message_count", "recipient_ids",
		"snippet", "snippet_cs", "read", "error", "has_attachment" };
	/**
	 * Created by the first getInstance call and kept with that call's context.
	 */
	static BeanConversation instance;

	static {
		conversationsUri = Uri.parse("content://mms-sms/conversations");
		simpleConversationsUri = conversationsUri.buildUpon()
		.appendQueryParameter("simple", "true").build();
	}

	public interface ThreadScheme {

	}

	public BeanConversation(Context context) {
		RecipientIdCache.init(context);
		BeanContact.init(context);
		this.context = context;
	}

	//构造函数，根据查询到的cursor填充基本信息
	BeanConversation(Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndexOrThrow("_id"));
		messageCount = cursor.getInt(cursor
				.getColumnIndexOrThrow("message_count"));
		snippet = cursor.getString(cursor
				.getColumnIndexOrThrow("snippet"));
		snippetCs = cursor.getInt(cursor
				.getColumnIndexOrThrow("snippet_cs"));
		recipientIds = cursor.getInt(cursor
				.getColumnIndexOrThrow("recipient_ids"));
				try {
					// When snippet_cs is nonzero, the snippet's characters are taken as ISO-8859-1
					// bytes and decoded as UTF-8; a zero charset or a null snippet keeps the
					// stored text.
					snippet = (snippetCs == 0 || snippet == null) ? snippet : new String(snippet.getBytes("ISO8859_1"), "utf-8");
					LogUtil.debug(this, "snippet" + snippet);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		
		//加入联系人信息
		number = "";
		// getByIds returns the contact for the last non-empty address; with no such address,
		// contactName stays null and number stays "".
		BeanContact contact = getByIds(String.valueOf(recipientIds));
		if (contact != null) {
			contactName = contact.name;
			number = contact.number;
		}
		
		//初始值设定为messageCount,在getConversations方法体内由
		//单独接口查得真实的短信条数
		smsCount = messageCount;
	}
	
	//删除指定会话id的短信记录
	public static  int delConversation(Context context, int thread_id){
		// Deletes every message of the thread through the simple conversations URI with the thread
		// id appended, and returns the provider's deleted-row count.
		Uri uri = ContentUris.withAppendedId(simpleConversationsUri, thread_id);
		
		int deleteCount = context.getContentResolver().delete(uri, null, null);
		
		return deleteCount;	
		
	}
	
	//单例
	public static BeanConversation getInstance(Context context){
		if(instance == null){
			instance = new BeanConversation(context);
		}
		return instance;
		
	}

	
	public int deleteSeft(Context context) {
		return delConversation(context, id);
	}

	/**
	 * Each BeanContact.get call waits for the refresh, so contact-provider queries run on this
	 * thread.
	 */
	BeanContact getByIds(String s) {
		BeanContact beanContact;
		
		beanContact = null;
		
		RecipientIdCache.Entry e;
		for (java.util.Iterator iterator = RecipientIdCache.getAddresses(s)
				.iterator(); iterator.hasNext(); ){ 						
			e = (RecipientIdCache.Entry) iterator.next();	

			if (e == null || TextUtils.isEmpty(e.number))
				continue;
			beanContact = BeanContact.get(e.number);
		}

		return beanContact;
	}
	
	//获得指定时间之前的短信会话
	public synchronized ConversationInfo getConversations(long beforeTime, int defaultGroup) {
		
		boolean group;
		
		List threads;		
		Cursor cursor;
		
		threads = new ArrayList();
		cursor = context.getContentResolver().query(simpleConversationsUri,	projection, null, null, "date desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				BeanConversation conversation = new BeanConversation(cursor);
				conversation.dateBefore = beforeTime;

				// defaultGroup 1 keeps only conversations with a contact name, 2 keeps only those
				// without one, and any other value keeps all of them.
				switch (defaultGroup) {
				case 1:
					group = !TextUtils.isEmpty(conversation.contactName);
					break;
				case 2:
					group = TextUtils.isEmpty(conversation.contactName);
					break;
				default:
					group = true;
					break;
				}

				// With a nonzero cutoff, a conversation for which SmsInfo finds no match is
				// dropped; otherwise the match's count and body replace smsCount and snippet.
				if (beforeTime != 0) {			
					SmsInfo.MatchSMSInfo matchSMSInfo = SmsInfo.getMatchSMSInfo(
							context, conversation);
					if (matchSMSInfo != null) {						
					SmsInfo smsInfo = matchSMSInfo.smsInfo;

					conversation.smsCount = matchSMSInfo.count;
					conversation.snippet = smsInfo.body;
											
					} else {						
						group = group & false;
					}
				}
										
				//号码为 Pushmessage 的会话不加入列表
				if (group && !conversation.number.equalsIgnoreCase("Pushmessage")) {
						threads.add(conversation);
				}
			}
			// Closed only after the loop finishes; the result list holds no reference to the
			// cursor.
			cursor.close();
		}

		return new ConversationInfo(threads);
	}

	public static class ConversationInfo implements Serializable {
		public List conversations;
		public int totalSmsCount;

		ConversationInfo(List list) {
			conversations = list;
			totalSmsCount = 0;
			BeanConversation c;
			// The update clause adds each conversation's smsCount after the body assigns it;
			// counts of 3 and 5 give totalSmsCount 8.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); totalSmsCount += c.smsCount){
				c = (BeanConversation) iterator.next();
				
		
			}
		}
		
	}
	
	public String toString(){
		return "BeanConversation [messageCount="
		+ messageCount
		+ ", smsCount="
		+ smsCount
		+ ", Id="
		+ id
		+ ", recipientID="
		+ recipientIds
		+ ", snippet="
		+ snippet
		+ ", snippetCs="
		+ snippetCs
		+ ", contactName="
		+ contactName
		+ ", number="
		+ number
		+ ", isChecked="
		+ checked
		+ ", date="
		+ date
		+ ", mDateBefore="
		+ dateBefore
		+ ", mContext="
		+ context
		+ "]";
		
		
	}

	
}
