/*
 * Plain data holder for one call log entry, extending the base id and number with timing, state
 * and content fields.
 */
package net.ixtano.himanager.intercepter;

public class CallLogRecord extends BaseRecord {
    public long timeMillis;
    public int type;
    public int kind;
    public int read;
    public int count;
    public long date;
    public int status;
    public String body;
    public int threadId;
}
