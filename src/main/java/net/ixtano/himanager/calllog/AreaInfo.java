package net.ixtano.himanager.calllog;

/**
 * One row of the caller-location area table: province, city and the area code without its
 * leading "0".
 */
public class AreaInfo {
    public int provinceId;
    public String city;
    public int areaCode;

    public AreaInfo(int provinceId, String city, int areaCode) {
        this.provinceId = provinceId;
        this.city = city;
        this.areaCode = areaCode;
    }
}
