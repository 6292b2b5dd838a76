/*
 * Keeps the keyword list in tb_intercept_words, with lookup, add, edit and delete by row id.
 * initDefaultWords starts InterceptWordImporter only while a preference flag is unset, and the
 * importer sets that flag. The importer reads this store's package-visible context field and calls
 * addWord for each line.
 */
package net.ixtano.himanager.intercepter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.provider.ContentDatabase;

/**
 * 关键字拦截记录管理者
 */
public class InterceptWordStore {

	private ContentDatabase database;
	Context context;

	public InterceptWordStore(Context context) {
		this.context = context;
		database = ContentDatabase.getInstance(context);
	}

	public int deleteWord(int columnIndex) {
		String where = "_id=" + columnIndex;
		return database.delete("tb_intercept_words", where, null);
	}

	public void initDefaultWords() {
		PreferenceHelper prefs = new PreferenceHelper(context);
		// The flag defaults to false, so the first call on a fresh install starts the import.
		if (!prefs.getBoolean("key_pref_init_intercept_keyword", false)) {
			new InterceptWordImporter(this).execute();
		}
	}

	public void updateWord(LabelRecord r) {
		String where = "_id=" + r.recordId;
		ContentValues values = new ContentValues();
		values.put("word", r.label);
		database.update("tb_intercept_words", values, where, null);
	}

	public boolean containsWord(String text) {
		Cursor c = null;
		try {
			// Matches the whole word exactly, not as a substring.
			c = database.query("tb_intercept_words", "word=?",
					new String[] { text }, null);
			return c != null ? (c.getCount() > 0 ? true : false) : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public Cursor getWords() {
		return database.query("tb_intercept_words", null, null, null);
	}

	public String addWord(String text) {
		String message = "";
		// Returns a user-facing message rather than a flag. The message is either "exists",
		// "success" when the insert id is positive, or "failure" otherwise.
		if (containsWord(text)) {
			message = context.getString(R.string.message_intercept_keyword_exists);
		} else {
			ContentValues values = new ContentValues();
			values.put("word", text);
			long id = database.insert("tb_intercept_words", values);
			message = context.getString(id > 0 ? R.string.message_add_intercept_word_success
					: R.string.message_add_intercept_word_failure);
		}
		return message;
	}

}
