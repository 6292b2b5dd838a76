// Stand-in for the Umeng "newxp" ads SDK view options (com.umeng.newxp.view.j, obfuscated).
package com.umeng.newxp.view;

public class j {
	int b;
	int a;

	public j b(int value) {
		b = value;
		return this;
	}

	public j a(int value) {
		a = value;
		return this;
	}
}
