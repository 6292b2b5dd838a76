package net.ixtano.himanager.autoclean;

/**
 * Holds two related strings.
 */
public class NamePair {

	/**
	 * Both fields are public and stay null until a caller sets them.
	 */
	public String key;
	public String value;
}
