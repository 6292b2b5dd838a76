/*
 * Reads IP-dialing preferences and builds the number to dial: the chosen IP number, an optional
 * "0", then the number with its prefix stripped. needsIpPrefix decides whether a call is
 * long-distance by comparing the callee's area code from PhoneLocator with the user's stored code.
 * Every value is read from PreferenceHelper on each call, so a changed setting applies to the next
 * call.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;

public class IpDialerConfig {

    private PreferenceHelper settings;

    private Context context;

    public IpDialerConfig(Context context) {
        this.context = context;
        settings = new PreferenceHelper(this.context);
    }

    /**
     * Falls back to the carrier service number when the user has never chosen an IP number.
     */
    private String getCheckedIpNumber() {
        String str = CarrierServiceNumber.getCarrierServiceNumber(this.context);
        return settings.getString("key_pref_communications_checked_ip_number", str);
    }

    private boolean isAdd0HeadEnabled() {
        return settings.getBoolean("key_pref_communications_add_0_head", false);

    }

    /**
     * Returns the stored string code, or "0" when unset; what each code means is up to callers.
     */
    public String getAutoIpDialerPlace() {
        return settings.getString("key_pref_communications_auto_ip_dialer_place", "0");
    }

    /**
     * Returns false whenever the callee's area code can't be resolved, so unknown numbers get no
     * prefix. Example: with stored code "010", a callee resolving to "021" differs, giving true.
     * "010" is used when no code was stored.
     */
    public boolean needsIpPrefix(String phoneNumber) {
        boolean needsPrefix = false;
        String myAreaCode = settings.getString("key_pref_communications_my_number_area_code", "010");

        PhoneLocator phoneLocator = PhoneLocator.getInstance(this.context);
        String toCode = phoneLocator.getAreaCode(phoneNumber);
        LogUtil.info("IpDialer", "toCode :" + toCode);
        if (!TextUtils.isEmpty(toCode)) {
            LogUtil.info("IpDialer", "TO CALL PHONE area code:" + toCode + " my code: " + myAreaCode);
            if (!myAreaCode.equals(toCode)) {
                needsPrefix = true;
            }
        }
        return needsPrefix;
    }

    /**
     * Example: IP number "1234", add-0 enabled and stripped number "13912345678" give
     * "1234013912345678".
     */
    public String buildDialNumber(String phoneNumber) {
        StringBuilder dialNumber = new StringBuilder();
        phoneNumber = PhoneNumberParser.stripPrefix(phoneNumber);
        String ipNumber = getCheckedIpNumber();

        dialNumber.append(ipNumber);
        dialNumber.append(isAdd0HeadEnabled() ? "0" : "");
        dialNumber.append(phoneNumber);

        return dialNumber.toString();
    }

    public boolean isAutoIpDialerEnabled() {
        return settings.getBoolean("key_pref_communications_ipdialer_auto", false);
    }

}
