// Stand-in for the Umeng "newxp" ads SDK settings (com.umeng.newxp.b.a, obfuscated).
package com.umeng.newxp.b;

public class a {
	public static boolean y;
}
