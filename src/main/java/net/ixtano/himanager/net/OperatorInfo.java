/*
 * Plain holder for one operator's query settings (names and codes, the number and text of the
 * query message, brand name and value arrays, card number), tied to its owning
 * LogicSmsQueryTraffic; toString prints the arrays element by element for logging.
 */
package net.ixtano.himanager.net;

import java.util.Arrays;

public class OperatorInfo {

	public String operatorName;
	public String simOperator;
	public String sendNumber;
	public String sendContent;
	public String[] brandNames;
	public String[] brandValues;
	public String cardNumber;
	
	final LogicSmsQueryTraffic owner;

	public OperatorInfo(LogicSmsQueryTraffic owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		return "OperatorInfo [operatorName=" + operatorName + ", simOperator=" + simOperator + ", sendNumber="
				+ sendNumber + ", sendContent=" + sendContent + ", brandNames=" + Arrays.toString(brandNames)
				+ ", brandValues=" + Arrays.toString(brandValues) + ", cardNumber=" + cardNumber + "]";
	}

}
