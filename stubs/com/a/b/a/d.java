// Stand-in for a phone-number library's util (com.a.b.a.d, obfuscated): hands on to libphonenumber's
// PhoneNumberUtil (parse, valid check, format).
package com.a.b.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class d {
	private static final d instance = new d();
	private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

	public static d a() {
		return instance;
	}

	public o a(String number, String defaultRegion) throws NumberParseException {
		o result = new o();
		util.parse(number, defaultRegion, result);
		return result;
	}

	public boolean b(o number) {
		return util.isValidNumber(number);
	}

	public String a(o number, f format) {
		return util.format(number, format.format);
	}
}
