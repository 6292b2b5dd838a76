package net.ixtano.himanager.telephony;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.reflect.MethodInvoker;

public class SlotTypeHelper {

    /**
     * Reads the default TelephonyManager by reflection. Anything other than PHONE_TYPE_CDMA, or a
     * null result, yields "GSM".
     */
    public static String getPhoneTypeName() {
        Object obj = MethodInvoker.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault");
        if (obj != null) {
            int type = ((TelephonyManager) obj).getPhoneType();
            LogUtil.info("SlotTypeHelper", "getPhoneType:" + type);
            return type == TelephonyManager.PHONE_TYPE_CDMA? "CDMA" : "GSM";
        }
        return "GSM";
    }

    /**
     * Guesses the slot from whichever extras the SMS broadcast carries. The result starts as SIM2,
     * and only a final from of "CDMA" gives SIM1. Later checks override earlier ones, so format
     * decides last: "3gpp2" gives SIM1 and "3gpp" gives SIM2. Any extra marking a second slot
     * stores the dual flag as true, and this method never resets it to false. For example, phone=1
     * with format="3gpp2" sets the flag and returns SIM1.
     */
    public static SimSlot getSimSlotFromMessage(Context context, Intent intent) {
        SimSlot simSlot = SimSlot.SIM2;
        String from = intent.getStringExtra("from");
        int phone = intent.getIntExtra("phone", -1);
        int deliveredBy = intent.getIntExtra("deliveredBy", -1);
        int subid = intent.getIntExtra("sub_id", -1);
        int subscription = intent.getIntExtra("subscription", -1);
        int phoneIdKey = intent.getIntExtra("phoneIdKey", -1);
        int mode = intent.getIntExtra("mode", -1);
        int phoneType = intent.getIntExtra("phone_type", -1);
        int simId = intent.getIntExtra("simId", -1);
        String format = intent.getStringExtra("format");
        LogUtil.info("SlotTypeHelper", "from:" + from + "  phone:" + phone + "  deliveredBy:" + deliveredBy + " sub_id:" + subid + " subscription:" + subscription
          + "  phoneIdKey:" + phoneIdKey + "  mode:" + mode + "  phone_type:" + phoneType + "  simId:" + simId + "  format:" + format);

        // A missing from falls back to the device phone type. An empty one is cleared so it cannot
        // match "CDMA".
        if (from == null) {
            from = getPhoneTypeName();
        } else if (TextUtils.isEmpty(from)) {
            from = null;
        } else {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (phone == 0) {
            from = "CDMA";
        } else if (phone == 1) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (deliveredBy == 2) {
            from = "CDMA";
        } else if (deliveredBy == 1) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (subscription == 0) {
            from = "CDMA";
        } else if (subscription == 1) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (phoneIdKey == 1) {
            from = "CDMA";
        } else if (phoneIdKey == 2) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (mode == 1) {
            from = "CDMA";
        } else if (mode == 2) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (phoneType == 2) {
            from = "CDMA";
        } else if (phoneType == 1) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (simId == 0) {
            from = "CDMA";
        } else if (simId == 1) {
            DualSimSupport.setDualPhone(context,  true);
        }

        if (format != null && format.length() != 0) {
            if (format.equals("3gpp2")) {
                from = "CDMA";
            }

            if (format.equals("3gpp")) {
                from = "GSM";
            }
        }

        if ("CDMA".equals(from)) {
            simSlot = SimSlot.SIM1;
        }

        LogUtil.info("SlotTypeHelper", "Slot type from msg:" + simSlot.name());
        return simSlot;
    }

    /**
     * Checks simId, then phoneIndex, then subscription, and the first one equal to 0 or 1 decides.
     * A value of 1 means SIM2 and marks the device dual. Other values, including 2 or more, fall
     * through to SIM1.
     */
    public static SimSlot getSimSlotFromIntent(Context context, Intent intent) {
        int simid = intent.getIntExtra("simId", -1);
        LogUtil.info("SlotTypeHelper", "simid:" + simid);
        if (simid >= 0) {
            LogUtil.info("SlotTypeHelper", "dual card  phone:");
            if (simid == 1) {
                LogUtil.info("SlotTypeHelper", "card 2 phone:");
                DualSimSupport.setDualPhone(context, true);
                return SimSlot.SIM2;
            } else if (simid == 0) {
                LogUtil.info("SlotTypeHelper", "card 1 phone:");
                return SimSlot.SIM1;
            }
        }
        
        int phoneIndex = intent.getIntExtra("phoneIndex", -1);
        LogUtil.info("SlotTypeHelper", "phoneIndex:" + phoneIndex);
        if (phoneIndex >= 0) {
            LogUtil.info("SlotTypeHelper", "dual card  phone:");
            if (phoneIndex == 1) {
                LogUtil.info("SlotTypeHelper", "card 2 phone:");
                DualSimSupport.setDualPhone(context, true);
                return SimSlot.SIM2;
            } else if (phoneIndex == 0) {
                LogUtil.info("SlotTypeHelper", "card 1 phone:");
                return SimSlot.SIM1;
            }
        }
        
        int subscription = intent.getIntExtra("subscription", -1);
        LogUtil.info("SlotTypeHelper", "subscription:" + subscription);
        if (subscription >= 0) {
            if (subscription == 1) {
                LogUtil.info("SlotTypeHelper", "card 2 phone!");
                DualSimSupport.setDualPhone(context, true);
                return SimSlot.SIM2;
            } else if (subscription == 0) {
                LogUtil.info("SlotTypeHelper", "card 1 phone!");
                return SimSlot.SIM1;
            }
        }
        
        // Only when all three extras are absent is dual-SIM support re-detected from the
        // phone1/phone2 services. This is the only place the flag can be set back to false.
        if (phoneIndex == -1 && subscription == -1 && simid == -1) {
            Object phone2 = context.getSystemService("phone2");
            Object phone1 = context.getSystemService("phone1");
            if (phone1 == null && phone2 == null) {
                LogUtil.info("SlotTypeHelper", "single card phone!");
                DualSimSupport.setDualPhone(context, false);
            } else {
                LogUtil.info("SlotTypeHelper", "dual  card1   phone!");
                DualSimSupport.setDualPhone(context, true);
            }
        }
        
        return SimSlot.SIM1;
    }
    
}
