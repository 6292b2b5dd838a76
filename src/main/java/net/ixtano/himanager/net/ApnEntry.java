package net.ixtano.himanager.net;

/**
 * An APN as ApnStore writes it to the carriers table, with the current flag.
 */
public class ApnEntry extends ApnInfo {
    /** 1 marks the APN to be written or the one in use; an APN is current until a choice marks it 0. */
    public Integer current = 1;

    public ApnEntry() {
    }

    public ApnEntry(Integer id, String apn, String type, String name, String numeric, String mcc,
            String mnc, String user, String server, String password, String proxy, String port,
            String mmsProxy, String mmsPort, String mmsc, String mmsProtocol, int current) {
        this.id = id;
        this.apn = apn;
        this.type = type;
        this.name = name;
        this.numeric = numeric;
        this.mcc = mcc;
        this.mnc = mnc;
        this.user = user;
        this.server = server;
        this.password = password;
        this.proxy = proxy;
        this.port = port;
        this.mmsProxy = mmsProxy;
        this.mmsPort = mmsPort;
        this.mmsc = mmsc;
        this.mmsProtocol = mmsProtocol;
        this.current = current;
    }
}
