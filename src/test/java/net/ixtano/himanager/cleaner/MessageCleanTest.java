package net.ixtano.himanager.cleaner;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SMS threads clean on rows the test puts in the message providers: the conversation list with its
 * message counts and contact numbers, and deleting a thread's messages as DeleteConversationTask
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCleanTest {
	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		MessageTestProvider.reset();
		for (String authority : new String[] { "sms", "mms", "mms-sms" }) {
			ProviderInfo info = new ProviderInfo();
			info.authority = authority;
			Robolectric.buildContentProvider(MessageTestProvider.class).create(info);
		}
		insert("canonical-addresses", "_id", 7, "address", "+8613800001234");
		insert("conversations", "_id", 1, "date", 3000, "message_count", 3, "recipient_ids", "7",
				"snippet", "see you", "snippet_cs", 0);
		insert("conversations", "_id", 2, "date", 2000, "message_count", 1, "recipient_ids", "7",
				"snippet", "old", "snippet_cs", 0);
		sms(1, 1000, "hello");
		sms(1, 3000, "see you");
		sms(2, 2000, "old");
		MessageTestProvider.db.execSQL("insert into mms (_id, thread_id, date, msg_box) values (1, 1, 2, 1)");
		MessageTestProvider.db.execSQL("insert into part (mid, ct, text) values (1, 'text/plain', 'a picture')");
	}

	void insert(String path, Object... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2)
			v.put((String) kv[i], String.valueOf(kv[i + 1]));
		MessageTestProvider.db.insert(path.equals("conversations") ? "threads" : "canonical_addresses", null, v);
	}

	void sms(int thread, long date, String body) {
		ContentValues v = new ContentValues();
		v.put("thread_id", thread);
		v.put("address", "13800001234");
		v.put("date", date);
		v.put("type", 1);
		v.put("body", body);
		context.getContentResolver().insert(BeanSMS.SMS_URI, v);
	}

	@Test
	public void listsThreadsAndDeletesTheChosenOne() {
		BeanConversation.ConversationInfo info = new BeanConversation(context).getConversations(0, 0);
		assertEquals(2, info.conversations.size());
		assertEquals(4, info.totalSmsCount);
		BeanConversation first = (BeanConversation) info.conversations.get(0);
		assertEquals("+8613800001234", first.number);

		List<SmsInfo> messages = SmsInfo.getThreadSMSInfo(context, first);
		assertEquals(3, messages.size());
		assertEquals("a picture", messages.get(1).body);
		for (SmsInfo sms : messages)
			sms.deleteSMS(context);

		assertEquals(0, SmsInfo.getThreadSMSInfo(context, first).size());
		assertEquals(1, SmsInfo.getAllSmsInfo(context).size());
	}

	@Test
	public void threadWithoutSnippetIsListed() {
		ContentValues v = new ContentValues();
		v.put("_id", 3);
		v.put("date", 1000);
		v.put("message_count", 1);
		v.put("recipient_ids", "7");
		v.putNull("snippet");
		v.put("snippet_cs", 106);
		MessageTestProvider.db.insert("threads", null, v);
		assertEquals(3, new BeanConversation(context).getConversations(0, 0).conversations.size());
	}

	@Test
	public void dateCutoffCountsOnlyOlderMessages() {
		BeanConversation conv = new BeanConversation(context);
		BeanConversation.ConversationInfo info = conv.getConversations(2500, 0);
		// thread 1 keeps its message at 1000 ms and its mms at 2 s; thread 2 its message at 2000 ms
		assertEquals(2, info.conversations.size());
		BeanConversation first = (BeanConversation) info.conversations.get(0);
		assertEquals(2, first.smsCount);
		assertEquals("hello", first.snippet);

		SmsInfo.deleteSMSByThread(context, first);
		first.dateBefore = 0;
		List<SmsInfo> left = SmsInfo.getThreadSMSInfo(context, first);
		assertEquals(1, left.size());
		assertEquals("see you", left.get(0).body);
	}
}
