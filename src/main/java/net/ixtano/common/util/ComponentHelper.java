/*
 * Turns back on any broadcast receivers declared in the app's own manifest that the package
 * manager reports as disabled. enableReceivers queues an EnableReceiversTask on a shared
 * background handler. The task calls getOwnReceivers, which parses the package's compiled
 * AndroidManifest.xml for receiver names, and then calls enableComponent for each disabled one.
 * The static handler is reused across calls and is recreated whenever its looper thread has died.
 */
package net.ixtano.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ComponentHelper {
	/**
	 * Shared by every call to enableReceivers and created lazily there.
	 */
	private static Handler handler;

	public static void enableReceivers(Context context) {
		// Recreates the worker thread when none exists or its thread has stopped, so the post
		// below does not go to a dead looper.
		if (handler == null || handler.getLooper() == null
				|| handler.getLooper().getThread() == null
				|| !handler.getLooper().getThread().isAlive()) {
			HandlerThread thread = new HandlerThread("Enable Thread");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		// Receiver scanning and enabling run off the calling thread, so this call returns at once.
		handler.post(new EnableReceiversTask(context));
	}

	static List getOwnReceivers(Context context) {
		return getReceivers(context, context.getPackageName());
	}

	static void enableComponent(Context context, String componentName) {
		ComponentName newName = new ComponentName(context.getPackageName(),
				componentName);
		PackageManager packageManager = context.getPackageManager();
		// DONT_KILL_APP keeps the running process alive while the component state changes.
		packageManager.setComponentEnabledSetting(newName,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * Returns fully qualified receiver class names from the named package's manifest, in document
	 * order. On any failure, such as an unknown package or a parse error, the exception is printed
	 * and the names collected so far are returned, possibly none.
	 */
	public static List getReceivers(Context context, String apkName) {
		List receivers = new ArrayList();
		XmlResourceParser xmlPullParser = null;
		try {
			xmlPullParser = context.createPackageContext(apkName, 0).getAssets()
					.openXmlResourceParser("AndroidManifest.xml");
			if (xmlPullParser != null) {
				while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
						// Only the receiver tag is matched; nested tags such as intent-filter are
						// passed over by the loop.
						if (xmlPullParser.getName().equals("receiver")) {
							String name = xmlPullParser.getAttributeValue(
									"http://schemas.android.com/apk/res/android",
									"name");
							if(!TextUtils.isEmpty(name)) {
								// relative class names are resolved against the package
								if(name.startsWith(".")){
									// Example: apkName com.foo with name .Boot gives com.foo.Boot;
									// a name without a leading dot is kept as written.
									name = apkName + name;
								}
								receivers.add(name);
							}
						}
					}
					// Advances on every event, including skipped ones, so the loop reaches
					// END_DOCUMENT.
					xmlPullParser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlPullParser != null)
				xmlPullParser.close();
		}
		return receivers;
	}
}
