// Stand-in for the Umeng update SDK's listener (com.umeng.b.e, obfuscated).
package com.umeng.b;

public interface e {
	/** status: 0 update, 1 no update, 2 not on Wi-Fi, 3 timeout */
	void a(int status, f response);
}
