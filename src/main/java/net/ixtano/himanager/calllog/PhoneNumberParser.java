package net.ixtano.himanager.calllog;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Number forms used by the caller location and IP dialing: digits only, without country code or
 * IP-dial prefix, and whether what is left is a mainland mobile or fixed-line number.
 */
public class PhoneNumberParser {

    /** IP-dial prefixes of the carriers, e.g. 17951 in front of a long-distance number. */
    private static final String[] IP_PREFIXES = { "17951", "17911", "17901", "17908", "17909",
            "12593", "10193", "11808", "96688" };

    public static String normalize(String phoneNumber) {
        return phoneNumber == null ? "" : PhoneNumberUtil.normalizeDigitsOnly(phoneNumber);
    }

    /**
     * "+86 138-0013-8000", "1795113800138000" and "013800138000" all give "13800138000"; a fixed
     * line keeps its leading "0", e.g. "17951 010-12345678" gives "01012345678".
     */
    public static String stripPrefix(String phoneNumber) {
        String number = normalize(phoneNumber);
        for (String prefix : IP_PREFIXES) {
            if (number.startsWith(prefix) && number.length() > prefix.length() + 6) {
                number = number.substring(prefix.length());
                break;
            }
        }
        if (number.startsWith("0086")) {
            number = number.substring(4);
        } else if (number.startsWith("86") && number.length() > 11) {
            number = number.substring(2);
        }
        if (number.startsWith("01") && isMobileNumber(number.substring(1))) {
            number = number.substring(1);
        }
        return number;
    }

    public static boolean isMobileNumber(String phoneNumber) {
        return getNumberType(phoneNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE;
    }

    public static boolean isFixedLineNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.startsWith("0")
                && getNumberType(phoneNumber) == PhoneNumberUtil.PhoneNumberType.FIXED_LINE;
    }

    private static PhoneNumberUtil.PhoneNumberType getNumberType(String phoneNumber) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.getNumberType(util.parse(phoneNumber, "CN"));
        } catch (NumberParseException e) {
            return PhoneNumberUtil.PhoneNumberType.UNKNOWN;
        }
    }
}
