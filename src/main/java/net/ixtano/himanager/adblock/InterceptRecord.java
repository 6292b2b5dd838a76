package net.ixtano.himanager.adblock;

/**
 * One logged notification: host is the package that posted it, url its text, rule the texts of
 * its view, timestamp when it was seen, recordId its row id.
 */
public class InterceptRecord {
    public int recordId;
    public String host;
    public String url;
    public String rule;
    public long timestamp;
}
