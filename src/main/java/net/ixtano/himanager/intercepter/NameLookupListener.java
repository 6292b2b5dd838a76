/*
 * Receives the name resolved by NameLookupTask on the UI thread.
 */
package net.ixtano.himanager.intercepter;

public interface NameLookupListener {

    public void onNameResolved(String name);

}
