/*
 * Holds a query's balance, status, message, flow and expiry values as strings, plus its owning
 * LogicSmsQueryTraffic.
 */
package net.ixtano.himanager.net;

public class QueryResult {

	public String balance;
	public String status;
	public String message;
	public String remainingFlow;
	public String usedFlow;
	public String expireDate;
	final LogicSmsQueryTraffic owner;

	public QueryResult(LogicSmsQueryTraffic owner) {
		this.owner = owner;
	}

}
