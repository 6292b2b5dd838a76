/*
 * Decides whether one incoming MMS should be blocked and, when it is, records it in the block log.
 * isBlocked reads the global intercept switch, then picks rules by the current intercept mode,
 * using inherited whitelist, blocking-list and contact checks and the words from
 * InterceptWordStore. Every path that sets the result to true first calls blockWithReason, which
 * stamps the reason on the BeanMms and writes it through MmsBlockLogStore. Calling isBlocked twice
 * for one message therefore logs it twice.
 */
package net.ixtano.himanager.intercepter.mms;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptPolicy;
import net.ixtano.himanager.intercepter.InterceptWordStore;

public class MmsBlocker extends InterceptPolicy {
	private BeanMms mms;
	private MmsBlockLogStore logStore;

	public MmsBlocker(Context context, BeanMms mms) {
		super(context);
		this.mms = mms;
		logStore = new MmsBlockLogStore(context);
	}

	/**
	 * Sets read to 0 so the logged entry starts unread; reason 1 is used for blocking-list hits, 2
	 * for keyword hits and 5 for mode-based blocks.
	 */
	public void blockWithReason(int reason) {
		mms.reason = reason;
		mms.read = 0;
		LogUtil.info("MmsBlocker", "insert mms log  phone:"+mms.sender+"   reason:"+mms.reason);
		logStore.insertLog(mms);
	}

	public boolean isBlocked() {
		boolean block = false;
		// When the switch has never been set it defaults to true, so interception is on.
		boolean safeOn = new PreferenceHelper(context).
				getBoolean("key_pref_intercept_setting_intercept_state", true);
		if (safeOn) {
			// A null message or an empty sender is never blocked.
			if (mms != null && !TextUtils.isEmpty(mms.sender)) {

				String phone = mms.sender;
				String subject = mms.subject;
				InterceptWordStore wordStore = new InterceptWordStore(context);
				boolean isContact = isContact(phone);
				//不同模式对应的拦截
				int mode = getInterceptMode();
				// The mode is matched by position against this resource array: index 0 combines
				// whitelist, blocking list and keywords, indexes 1 to 4 each apply a single rule,
				// index 5 blocks nothing and index 6 reads custom switches.
				int[] vs = context.getResources().getIntArray(R.array.network_lables_value);
				if (mode == vs[0]) {
					if (isWhitelisted(phone)) {
						//白名单不拦截
						return false;
					}
					if (isBlockingSms(phone)) {
						//黑名单拦截
						block = true;
						blockWithReason(1);
					} else {
						// Keyword matching applies only to senders not in contacts and only when
						// the subject is non-empty; the first word contained in the subject
						// blocks, so the word "promo" matches the subject "big promo today".
						if (!TextUtils.isEmpty(mms.subject) && !isContact) {
							Cursor wordCursor = wordStore.getWords();
							if (wordCursor!=null && wordCursor.getCount()>0) {
								//关键字匹配
								while (wordCursor.moveToNext()) {
									String word = wordCursor.getString(wordCursor.getColumnIndexOrThrow("word"));
									if (subject.contains(word)) {
										//在内容里匹配到了关键字，拦截
										blockWithReason(2);
										block = true;
										break;
									}
								}
								wordCursor.close();
							}
						}
					}
				} else if (mode == vs[1]) {
					//仅拦截黑名单
					if (isBlockingSms(phone)) {
						block = true;
						blockWithReason(1);
					}
				} else if (mode == vs[2]) {
					//仅放行白名单
					if (!isWhitelisted(phone)) {
						block = true;
						blockWithReason(5);
					}
				} else if (mode == vs[3]) {
					//仅放行通讯录
					if (!isContact) {
						block = true;
						blockWithReason(5);
					}
				} else if (mode == vs[4]) {
					//屏蔽一切
					block = true;
					blockWithReason(5);
				} else if (mode == vs[5]) {
					//此处不予处理
				} else if (mode == vs[6]) {
					// Custom mode checks its switches in a fixed order (whitelist, blocking list,
					// contact, stranger, keyword), and the first one that decides returns at once;
					// for the first four, a switch that is on lets a matching sender through and a
					// switch that is off blocks it with reason 5.
					if (prefs.getBoolean("key_intercept_setting_defined_model_wlist", true)) {
						if (isWhitelisted(phone)) {
							//白名单不拦截
							return false;
						}
					} else {
						if (isWhitelisted(phone)) {
							block = true;
							blockWithReason(5);
							return block;
						}
					}

					if (prefs.getBoolean("key_pref_intercept_setting_defined_model_blist", false)) {
						if (isBlacklisted(phone)) {
							return block;
						}
					} else {
						if (isBlockingSms(phone)) {
							block = true;
							blockWithReason(5);
							return block;
						}
					}

					if (prefs.getBoolean("key_pref_intercept_setting_defined_model_contact", true)) {
						if (isContact) {
							//是联系人，不拦截
							return block;
						}
					} else {
						if (isContact) {
							block = true;
							blockWithReason(5);
							return block;
						}
					}

					if (prefs.getBoolean("key_pref_intercept_setting_defined_model_stranger", true)) {
						if (!isContact) {
							//不是联系人，不拦截
							return block;
						}
					} else {
						if (!isContact) {
							block = true;
							blockWithReason(5);
							return block;
						}
					}

					// Keyword matching here runs when this switch is off, which is its default.
					if (!prefs.getBoolean("key_pref_intercept_setting_defined_model_keyword", false)) {
						Cursor wordCursor = wordStore.getWords();
						if (wordCursor!=null && wordCursor.getCount()>0) {
							//关键字匹配
							while (wordCursor.moveToNext()) {
								String word = wordCursor.getString(wordCursor.getColumnIndexOrThrow("word"));
								if (subject.contains(word)) {
									//在内容里匹配到了关键字，拦截
									blockWithReason(2);
									block = true;
									break;
								}
							}
							wordCursor.close();
						}
					}
				}
			}
		}
		// Reaching here without a match leaves the message unblocked, which includes mode index 5
		// and the case where the intercept switch is off.
		return block;
	}
}
