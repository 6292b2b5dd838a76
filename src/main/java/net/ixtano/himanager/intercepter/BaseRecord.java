/*
 * Common base for the record types here, holding a row id and a phone number.
 */
package net.ixtano.himanager.intercepter;

public class BaseRecord {
    public int recordId;
    public String phoneNumber;
}
