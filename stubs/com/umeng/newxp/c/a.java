// Stand-in for the Umeng "newxp" ads SDK request options (com.umeng.newxp.c.a, obfuscated).
package com.umeng.newxp.c;

public class a {
	public int c;
	/** slot / app key */
	public String j;
	int layoutType;

	public void a(int type) {
		layoutType = type;
	}
}
