/*
 * Plain data holder for one message log entry, adding address, content, time and state fields.
 */
package net.ixtano.himanager.intercepter;

public class MessageLogRecord extends BaseRecord {
    public long timeMillis;
    public String address;
    public String content;
    public int type;
    public int read;
    public int status;
    public int priority;
    public int subtype;
    public int flag;
}
