package net.ixtano.himanager.adblock;

/**
 * One ad-platform rule of HiAdPlatform.hidr: the platform name, its kind (banner, offer, push or
 * other) and the component class name that marks an app as carrying it.
 */
public class AdBankItem {
    public String name;
    public String type;
    public String content;
}
