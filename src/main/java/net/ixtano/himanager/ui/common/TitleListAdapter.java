/*
 * Serves a list of TitleEntry values through TitleSource; a null list counts as empty.
 */
package net.ixtano.himanager.ui.common;

import java.util.List;

public class TitleListAdapter implements TitleSource {

	private List<TitleEntry> entries;

	public TitleListAdapter(List<TitleEntry> entries) {
		this.entries = entries;
	}

	public int getCount() {
		return entries != null ? entries.size() : 0;
	}

	public int indexOf(String title) {
		for (int i = 0; i < getCount(); i++) {
			if (entries.get(i).getTitle().equals(title))
				return i;
		}
		// A missing title also yields 0, the same as a match at the first entry.
		return 0;
	}

	public String getTitle(int position) {
		// Returns the entry's summary, not its title, and the summary must be a String for the
		// cast.
		return (String) entries.get(position).getSummary();
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

}
