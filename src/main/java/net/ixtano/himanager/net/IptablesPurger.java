/*
 * Flushes four iptables chains with a shell script after calling FirewallSettings.checkRoot. The
 * script starts with the text from getIptablesPath, and each flush line uses the $IPTABLES shell
 * variable, which no other line of the script sets. Only exit code -1 or an exception produces an
 * error message, shown only when showErrors is true.
 */
package net.ixtano.himanager.net;

import net.ixtano.himanager.common.HiManagerApplication;

class IptablesPurger implements Runnable
{
	private final HiManagerApplication app;
	private final boolean showErrors;

	IptablesPurger( final HiManagerApplication ctx, final boolean showErrors )
	{
		app = ctx;
		this.showErrors = showErrors;
	}

	@Override
	public void run()
	{
		String res;
		final StringBuilder res1 = new StringBuilder();
		try
		{
			FirewallSettings.checkRoot(app, showErrors );

			final StringBuilder script = new StringBuilder();
			final String busybox = FirewallSettings.getIptablesPath(app);
			script.append( busybox );
			script.append( "$IPTABLES -F droidwall\n" );
			script.append( "$IPTABLES -F droidwall-reject\n" );
			script.append( "$IPTABLES -F droidwall-3g\n" );
			script.append( "$IPTABLES -F droidwall-wifi\n" );

			final int code = FirewallSettings.runScript(app, script.toString(), res1 );
			if ( code == -1 )
			{
				res = "error purging iptables. exit code: " + code + "\n" + res1;
				if ( showErrors ) FirewallSettings.showMessage( app, res );
			}
		}
		catch (final Exception e)
		{
			if ( showErrors ) FirewallSettings.showMessage( app, "error purging iptables: " + e );
		}
	}
}
