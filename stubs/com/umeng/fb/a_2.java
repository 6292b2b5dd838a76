// Stand-in for the Umeng feedback SDK's notification type (com.umeng.fb.a_2, obfuscated).
package com.umeng.fb;

public enum a_2 {
	NotificationBar
}
