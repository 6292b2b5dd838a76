/*
 * Holds script lines; toString builds and caches its text from the first line plus a newline.
 */
package net.ixtano.himanager.net;

public final class CommandLines
{
	public String[] lines;
	public String text;

	@Override
	public String toString()
	{
		if (text == null)
		{
			text = lines[0] + "\n";
		}
		return text;
	}
}
