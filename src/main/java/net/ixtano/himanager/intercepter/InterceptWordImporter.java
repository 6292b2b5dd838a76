/*
 * Loads the bundled intercept word list on a background thread, one word per line, through
 * InterceptWordStore.addWord, and then records that the import has run.
 */
package net.ixtano.himanager.intercepter;

import android.os.AsyncTask;

import net.ixtano.common.util.PreferenceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

class InterceptWordImporter extends AsyncTask<Void, Void, Void> {

	final InterceptWordStore owner;

	InterceptWordImporter(InterceptWordStore interceptWordStore) {
		super();
		this.owner = interceptWordStore;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			InputStream input = owner.context.getAssets().open("intercept_word.hidr");
			Scanner scan = new Scanner(input);
			while (scan.hasNextLine()) {
				String line = scan.nextLine();
				// Each line goes through addWord, so words already stored are skipped. The
				// returned message is ignored.
				owner.addWord(line);
			}
			scan.close();
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The flag is written after the try, so a failed asset read also counts as done, and
		// initDefaultWords will not start another import.
		PreferenceHelper prefs = new PreferenceHelper(owner.context);
		prefs.setBoolean("key_pref_init_intercept_keyword", true);
		return null;
	}
}
