/*
 * Record pairing the base id and phone number with a text label.
 */
package net.ixtano.himanager.intercepter;

public class LabelRecord extends BaseRecord {
    public String label;
}
