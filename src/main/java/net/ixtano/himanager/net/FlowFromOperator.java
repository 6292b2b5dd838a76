package net.ixtano.himanager.net;

/**
 * The server's reading of an operator's traffic SMS: flowState 10 means flowAmount (MB) is what
 * is left, 20 means it is what was used; 0 or less means the SMS could not be read.
 */
public class FlowFromOperator {
	public int flowState;
	public double flowAmount;

	@Override
	public String toString() {
		return "FlowFromOperator [flowState=" + flowState + ", flowAmount=" + flowAmount + "]";
	}
}
