/*
 * Outcome of RootShell.setPackageState: final state, restore flag, error text and su output.
 */
package net.ixtano.common.root;

public class ChangeResult {
	public boolean enabled;
	public boolean restored;
	public String error;
	public CommandOutput output;

}
