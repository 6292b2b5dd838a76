package net.ixtano.himanager.telephony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.intercepter.MessageLogRecord;
import net.ixtano.himanager.reflect.ConstructorInvoker;
import net.ixtano.himanager.reflect.MethodInvoker;

public class SmsIntentParser {
    
    private Context context;
    private Intent intent;
    
    public SmsIntentParser(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
    
    // SIM1 pdus are parsed as CDMA, SIM2 pdus as GSM
    private SmsMessage createSmsMessage(SimSlot slot, byte[] data) {
        SmsMessage msg = null;
        try {
            // Reflection failures are printed and return null; buildRecord skips null messages.
            String className = slot == SimSlot.SIM1 ? "com.android.internal.telephony.cdma.SmsMessage" : "com.android.internal.telephony.gsm.SmsMessage";
            Class<SmsMessage> smsClass = SmsMessage.class;
            Object smsMsgObj = MethodInvoker.invokeStaticMethodWithArgs(
                    className, "createFromPdu", 
                    new Class[]{byte[].class}, 
                    new Object[]{data});
            Class<?> smsMsgClass = Class.forName("com.android.internal.telephony.SmsMessageBase");
            // Wraps the internal message in the public SmsMessage through its SmsMessageBase
            // constructor.
            msg = (SmsMessage) ConstructorInvoker.newInstance(smsClass, smsMsgClass, 
                    smsMsgObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
    
    /**
     * Concatenates the bodies of all pdus in order. Sender, timestamp and subject come from the
     * last non-null part. If getSmsMessages returns null, the loop throws NullPointerException,
     * which is rethrown so parse can retry.
     */
    private MessageLogRecord buildRecord(SimSlot simSlot) {
        MessageLogRecord record = new MessageLogRecord();
        StringBuilder bodyBuilder = new StringBuilder();
        String address = "";
        long date = 0L;
        String subject = "";
        try {
            for (SmsMessage msg : getSmsMessages(simSlot)) {
                if (msg != null) {
                    address = msg.getDisplayOriginatingAddress();
                    bodyBuilder.append(msg.getDisplayMessageBody());
                    date = msg.getTimestampMillis();
                    subject = msg.getPseudoSubject();
                    msg.getServiceCenterAddress();
                }
            }
            
            record.phoneNumber = address;
            record.content = bodyBuilder.toString();
            record.timeMillis = date;
            // The pseudo-subject is stored in address, while the originating address goes into
            // phoneNumber.
            record.address = subject;
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            LogUtil.info("SmsIntentParser", "address:" + record.phoneNumber
                    + " body:" + record.content
                    + "  date:" + format.format(date) + " simId:"
                    + record.status);
            record.status = simSlot == SimSlot.SIM1 ? 0 : 1;
            
            return record;
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * With a null slot, the slot is guessed from the intent, and a NullPointerException triggers
     * one retry with the other slot. With a given slot, any failure just yields null. Returns null
     * when no record could be built.
     */
    public MessageLogRecord parse(SimSlot simSlot) {
        MessageLogRecord record = null;
        if (simSlot == null) {
            simSlot = SlotTypeHelper.getSimSlotFromMessage(context, intent);
            try {
                record = buildRecord(simSlot);
            } catch (NullPointerException e) {
                // Retry with the other slot's pdu format
                if (simSlot == SimSlot.SIM1) {
                    try {
                        record = buildRecord(SimSlot.SIM2);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else if (simSlot == SimSlot.SIM2) {
                    try {
                        record = buildRecord(SimSlot.SIM1);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            
        } else {
            try {
                record = buildRecord(simSlot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (record != null) {
            LogUtil.info("SmsIntentParser", "address:" + record.phoneNumber 
                    + " body:"+ record.content 
                    + "  date:" + format.format(record.timeMillis)
                    + " simId:" + record.status);
        }
        // Status is 0 for SIM1 and 1 for SIM2. It uses the guessed slot even when the retry with
        // the other slot built the record.
        if (record != null) {
            record.status = simSlot == SimSlot.SIM1 ? 0 : 1;
        }
        return record;
    }
    
    /**
     * Builds one SmsMessage per pdu, parsed in the given slot's format; entries may be null.
     * Returns null when the intent, its extras or the pdus extra is missing.
     */
    public SmsMessage[] getSmsMessages(SimSlot simSlot) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[])bundle.get("pdus");
                if (pdus != null) {
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i=0; i<msgs.length; i++) {
                        msgs[i] = createSmsMessage(simSlot, (byte[])pdus[i]);
                    }
                    return msgs;
                }
            }
        }
        return null;
    }

}
