/*
 * List entry stored in the blacklist and whitelist tables. typeIntercept holds the encodeIntercept
 * code.
 */
package net.ixtano.himanager.intercepter;

public class NumberRecord extends BaseRecord {
    public String name;
    public int typeIntercept;
    public int district;
    public String note;
}
