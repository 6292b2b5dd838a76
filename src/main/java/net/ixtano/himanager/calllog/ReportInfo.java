package net.ixtano.himanager.calllog;

/**
 * One entry of the report query reply: the reported number, the reason it was reported for and
 * how many times.
 */
public class ReportInfo {
    public String phone;
    public String category;
    public int count;

    public ReportInfo(String phone, String category, int count) {
        this.phone = phone;
        this.category = category;
        this.count = count;
    }
}
