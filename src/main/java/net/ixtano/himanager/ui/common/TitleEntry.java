/*
 * Holds a title and a summary that are set once by the constructor and only read back through the
 * getters.
 */
package net.ixtano.himanager.ui.common;

/**
 * Pair of a title and a summary.
 *
 *
 */
public class TitleEntry {

	private CharSequence title;

	private CharSequence summary;

	public TitleEntry(CharSequence title, CharSequence summary) {
		this.title = title;
		this.summary = summary;
	}

	public CharSequence getTitle() {
		return title;
	}

	public CharSequence getSummary() {
		return summary;
	}
}
