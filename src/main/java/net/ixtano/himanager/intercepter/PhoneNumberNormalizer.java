package net.ixtano.himanager.intercepter;

/**
 * Brings a phone number to the form the intercept lists store and compare: spaces and dashes
 * removed and a leading +86 country code dropped, as the blacklist query does on its side.
 */
public class PhoneNumberNormalizer {

	public static String normalize(String phoneNumber) {
		if (phoneNumber == null)
			return null;
		String number = phoneNumber.replace(" ", "").replace("-", "");
		if (number.startsWith("+86"))
			number = number.substring(3);
		return number;
	}
}
