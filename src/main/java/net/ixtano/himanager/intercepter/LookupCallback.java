/*
 * Receives a resolved label together with the number it was looked up for.
 */
package net.ixtano.himanager.intercepter;

public interface LookupCallback {

    void onResult(final String label, final String number);
}
