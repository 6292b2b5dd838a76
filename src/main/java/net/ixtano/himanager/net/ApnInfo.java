package net.ixtano.himanager.net;

/**
 * One APN: the columns of the telephony carriers table and the attributes of the apn elements in
 * res/xml apns and in the backup file.
 */
public class ApnInfo {
    /** _id of the carriers row; null for an APN not read from the table. */
    public Integer id;
    public String name;
    public String numeric;
    public String mcc;
    public String mnc;
    public String apn;
    public String user;
    public String server;
    public String password;
    public String proxy;
    public String port;
    public String mmsProxy;
    public String mmsPort;
    public String mmsProtocol;
    public String mmsc;
    public String type;
    /** Network interface that carries this APN's traffic. */
    public String interfaceName;
    /** 1 when the APN belongs to one of the operators asked for while parsing. */
    public int matched;

    /**
     * XmlSerializer refuses null attribute values, so null is written as "".
     */
    public static String toAttributeValue(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return "ApnInfo [id=" + id + ", name=" + name + ", numeric=" + numeric + ", apn=" + apn
                + ", type=" + type + "]";
    }
}
