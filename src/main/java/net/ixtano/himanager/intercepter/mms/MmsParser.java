/*
 * Turns a raw MMS PDU into a BeanMms by loading the platform's PduParser through reflection and
 * reading the notification header. Only a PDU whose message type is 0x82 yields a bean. A null
 * pdu, a null parse result, another message type or a missing parser class gives null. The bean
 * carries the sender, content location, receive time, expiry, size, type and subject; its id,
 * reason, read and simId fields are not set here.
 */
package net.ixtano.himanager.intercepter.mms;

import android.util.Log;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.NotificationInd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MmsParser {

    private byte[] pdu;


    public MmsParser(byte[] pdu) {
        this.pdu = pdu;
    }

    /**
     * 返回解析MMS信息
     */
    public BeanMms parse() {
        BeanMms mms = null;
        if (null == pdu)
            return mms;
        try {
            // The parser class is looked up by name at run time, so when it or its constructor is
            // absent, the catch blocks below print the error and null is returned.
            Class<?> clazz = Class.forName("com.google.android.mms.pdu.PduParser");
            // The platform parser takes the pdu and whether to parse Content-Disposition headers.
            Constructor<?> constructor = clazz.getConstructor(byte[].class, boolean.class);
            Log.i("MmsParser", "\u6784\u9020\u65b9\u6cd5:"+constructor.getName());

            Object object = constructor.newInstance(pdu, true);
            // getDeclaredMethod finds only a parse method declared on the exact runtime class, not
            // one inherited from a superclass.
            Method method = object.getClass().getDeclaredMethod("parse");
            Log.i("MmsParser", method.getName());
            
            GenericPdu basePdu = (GenericPdu) method.invoke(object);

            if(basePdu == null){
            	Log.i("MmsParser", "pdu is null ! ");
            }else{
            	
            	int type = basePdu.getMessageType();
				switch (type) {
                case 0x82:// 收件
                	mms = new BeanMms();
                    NotificationInd pduNotification = (NotificationInd)basePdu;
                    EncodedStringValue from = pduNotification.getFrom();
                    // A missing From header leaves an empty string rather than null; the subject
                    // below is handled the same way.
                    String sender = "";
                    if (from != null) {
                        sender = from.getString();
                    }
                    Log.i("MmsParser", "mms sender:"+sender);
                    mms.sender = sender;
                    byte[] urlData = pduNotification.getContentLocation();
                    String url = "";
                    // The content location bytes are decoded with the platform default charset.
                    url = new String(urlData);
                    Log.i("MmsParser", "mms url:"+url);
                    mms.url = url;
                    // The date is the local receive time, not a value taken from the PDU.
                    mms.date = System.currentTimeMillis();
                    // Multiplied by 1000, so 604800 becomes 604800000 and shares the millisecond
                    // unit of date; insertToPdu divides by 1000 again when it writes the value
                    // back.
                    long expire = pduNotification.getExpiry() * 1000L;
                    Log.i("MmsParser", "mms outTime:"+expire);
                    mms.expiry = expire;
                    long mmsSize = pduNotification.getMessageSize();
                    Log.i("MmsParser", "mms size:"+mmsSize);
                    mms.size = mmsSize;

                    mms.msgType = type;
                    EncodedStringValue subjectObj = pduNotification.getSubject();
                    String subject = "";
                    if (subjectObj != null) {
                        subject = subjectObj.getString();
                    }
                    mms.subject = subject;


                    break;
                default:
                    mms = null;
                    break;
                }
			}
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e){
        	e.printStackTrace();
        }
        return mms;
    }


}
