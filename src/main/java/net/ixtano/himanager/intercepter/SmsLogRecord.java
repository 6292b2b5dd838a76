/*
 * Plain data holder for one SMS log entry with type, times, address, kind and state.
 */
package net.ixtano.himanager.intercepter;

public class SmsLogRecord extends BaseRecord {
    public int type;
    public long timeMillis;
    public String address;
    public long dateMillis;
    public int kind;
    public int state;
}
