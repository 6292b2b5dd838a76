package net.ixtano.himanager.telephony;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CallStateParser {
    
    private Intent intent;
    private String incomingNumber;
    
    private Object phoneService;
    private Object phone1Service;
    private Object phone2Service;
    
    /**
     * Looks the services up once here; each field may be null on devices without that service.
     */
    public CallStateParser(Context context, Intent intent) {
        this.intent = intent;
        this.phone2Service = context.getSystemService("phone2");
        this.phone1Service = context.getSystemService("phone1");
        this.phoneService = context.getSystemService(Context.TELEPHONY_SERVICE);
        this.incomingNumber = intent.getStringExtra("incoming_number");
    }
    
    /**
     * Compares the state extra case-insensitively and maps it to a TelephonyManager CALL_STATE
     * constant. A missing, empty or unknown state returns -1, which callers must handle.
     */
    public int getCallState() {
        String state = intent.getStringExtra("state");
        if (!TextUtils.isEmpty(state)) {
            if (state.equalsIgnoreCase("OFFHOOK")) {
                return TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (state.equalsIgnoreCase("IDLE")) {
                return TelephonyManager.CALL_STATE_IDLE;
            } else if (state.equalsIgnoreCase("RINGING")) {
                return TelephonyManager.CALL_STATE_RINGING;
            }
        }
        return -1;
    }
}
