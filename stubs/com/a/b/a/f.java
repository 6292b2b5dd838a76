// Stand-in for a phone-number library's number format (com.a.b.a.f, obfuscated): libphonenumber's
// PhoneNumberFormat.
package com.a.b.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public enum f {
	E164(PhoneNumberUtil.PhoneNumberFormat.E164);

	final PhoneNumberUtil.PhoneNumberFormat format;

	f(PhoneNumberUtil.PhoneNumberFormat format) {
		this.format = format;
	}
}
