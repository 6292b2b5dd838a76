/*
 * Receives the start and result of a query; QueryTask calls both on the main thread.
 */
package net.ixtano.himanager.net;

public interface QueryCallback {

	void onQueryStart();

	void onQueryFinished(QueryResult result);
}
