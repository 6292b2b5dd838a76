package net.ixtano.himanager.telephony;

import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.reflect.MethodInvoker;

public class CallLogHelper {
    
    public static Object invokeMethod(Object obj, String methodName) {
        return MethodInvoker.invokeMethod(obj, methodName);
    }
    
    /**
     * Tries each phone service name in turn. Every one that exists gets its own endCall, so on a
     * device with several, all of them are asked to hang up.
     */
    public static void endAllCalls(Context context) {
        Object phone = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone != null) {
            LogUtil.info("PhoneEnder", "end call by phone");
            blockCall(phone);
        }
        Object phone1 = context.getSystemService("phone1");
        if (phone1 != null) {
            LogUtil.info("PhoneEnder", "end call by phone1");
            blockCall(phone1);
        }
        Object phone2 = context.getSystemService("phone2");
        if (phone2 !=null) {
            LogUtil.info("PhoneEnder", "end call by phone2");
            blockCall(phone2);
        }
    }

    /**
     * Ends the call on the slot named by the simId extra (-1 when absent), then also calls the
     * endCall that takes no slot. Any reflection failure is only printed, so the call may stay up.
     */
    public static void endCallForSim(Context context, Intent intent) {
        Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (service != null) {
            try {
                Object iTelephony = MethodInvoker.invokeMethod(service, "getITelephony");
                int simId = intent.getIntExtra("simId", -1);
                invokeMethodWithArgs(iTelephony, "endCallGemini", new Class[]{int.class}, new Object[]{simId});
                MethodInvoker.invokeMethod(iTelephony, "endCall");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Expects a phone service object: its getITelephony result receives endCall.
     */
    public static void blockCall(Object lTelephony) {
        LogUtil.info("PhoneEnder", "block call by :" + lTelephony);
        invokeChained(lTelephony, "getITelephony", "endCall");
    }
    
    // Calls methodName on obj, then nextMethodName on the returned object
    private static void invokeChained(Object obj, String methodName, String nextMethodName) {
        MethodInvoker.invokeMethod(invokeMethod(obj, methodName), nextMethodName);
    }

    public static void invokeMethodWithArgs(Object obj, String methodName, Class<?>[] args, Object[] values) {
        MethodInvoker.invokeMethodWithArgs(obj, methodName, args, values);
    }

    /**
     * Works like endCallForSim but goes through the phone_msim service. The slot comes from the
     * subscription extra, -1 when absent.
     */
    public static void endCallMsim(Context context, Intent intent) {
        Object service = context.getSystemService("phone_msim");
        if (service != null) {
            try {
                Object iTelephony = MethodInvoker.invokeMethod(service, "getITelephonyMSim");
                int subscription = intent.getIntExtra("subscription", -1);
                invokeMethodWithArgs(iTelephony, "endCall", new Class[]{int.class}, new Object[]{subscription});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
