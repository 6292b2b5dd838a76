// Stand-in for a phone-number library's number (com.a.b.a.o, obfuscated): libphonenumber's PhoneNumber.
package com.a.b.a;

import com.google.i18n.phonenumbers.Phonenumber;

public class o extends Phonenumber.PhoneNumber {
}
