// Stand-in for the Umeng update SDK's response (com.umeng.b.f, obfuscated).
package com.umeng.b;

public class f {
	/** update log */
	public String b;
	/** version */
	public String c;
	/** download path */
	public String d;
}
