/*
 * Maps a phone number to a carrier label in two independent ways. One asks the device's telephony
 * service for the SIM operator code. The other matches the number's first three digits against
 * fixed prefix groups. Neither keeps any state between calls.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierUtils {

    /**
     * Returns the operator code string that the system TelephonyManager reports for the inserted
     * SIM. The context must be able to supply TELEPHONY_SERVICE.
     */
    public static String getSimOperator2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getSimOperator();
    }

    /**
     * Only the first three characters are tested, so the number must already be bare digits with
     * no country prefix. For example "13912345678" matches "139" in the first group. Any unmatched
     * prefix, including one starting with "0", returns the empty string, and null input throws.
     */
    public static String getCarrierName(String phoneNumber) {
        String carrierName = "";

        // No prefix appears in more than one group, so the order of the branches does not change
        // the result.
        if (phoneNumber.startsWith("134") || phoneNumber.startsWith("135") || phoneNumber.startsWith("136") || phoneNumber.startsWith("137") || phoneNumber.startsWith("138")
                || phoneNumber.startsWith("139") || phoneNumber.startsWith("150") || phoneNumber.startsWith("151") || phoneNumber.startsWith("152") || phoneNumber.startsWith("157")
                || phoneNumber.startsWith("158") || phoneNumber.startsWith("159")) {
            carrierName = "移动";
        } else if (phoneNumber.startsWith("182") || phoneNumber.startsWith("183") || phoneNumber.startsWith("187") || phoneNumber.startsWith("188")) {
            carrierName = "移动3G";
        } else if (phoneNumber.startsWith("130") || phoneNumber.startsWith("131") || phoneNumber.startsWith("132") || phoneNumber.startsWith("155") || phoneNumber.startsWith("156")) {
            carrierName = "联通";
        } else if (phoneNumber.startsWith("185") || phoneNumber.startsWith("186")) {
            carrierName = "联通3G";
        } else if (phoneNumber.startsWith("133") || phoneNumber.startsWith("153")) {
            carrierName = "电信";
        } else if (phoneNumber.startsWith("180") || phoneNumber.startsWith("189")) {
            carrierName = "电信3G";
        } else if (phoneNumber.startsWith("145")) {
            carrierName = "联通数据卡";
        } else if (phoneNumber.startsWith("147")) {
            carrierName = "移动数据卡";
        }

        return carrierName;
    }

}
