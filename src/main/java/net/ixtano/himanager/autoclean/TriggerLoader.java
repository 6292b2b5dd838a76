/*
 * Lists the broadcast actions each receiver declares in another package's manifest. It opens that
 * package's compiled AndroidManifest.xml through a package context. Each result, including an
 * empty one, also replaces any earlier entry for that package in the static cache.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class TriggerLoader {

	private static Map cache = new HashMap();

	public static List loadReceiverActions(Context context, String packageName) {
		List collection = new ArrayList();
		XmlResourceParser parser = null;

		try {
			AssetManager pkgAssets;
			// This throws if the package is not installed, and the catch below then yields an
			// empty list.
			Context packageContext = context.createPackageContext(packageName,
					0);
			pkgAssets = packageContext.getAssets();

			String currentReceiver = null;
			parser = pkgAssets.openXmlResourceParser("AndroidManifest.xml");
			if (parser != null) {
				// Walk the manifest and pair each action with its enclosing receiver
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						String name = parser.getName();
						if (name.equals("receiver")) {
							// currentReceiver is cleared on the receiver's end tag, so each action is
							// paired only with its enclosing receiver.
							currentReceiver = parser.getAttributeValue(
									"http://schemas.android.com/apk/res/android", "name");
						}
						if (name.equals("action")) {
							String actionName = parser.getAttributeValue(
									"http://schemas.android.com/apk/res/android", "name");
							// Actions outside a receiver, such as those in activity intent
							// filters, are skipped because currentReceiver is null there.
							if (!TextUtils.isEmpty(currentReceiver)
									&& !TextUtils.isEmpty(actionName))
									collection.add(new ComponentInfo(
									packageName, currentReceiver, actionName));
						}
					} else if (parser.getEventType() == XmlPullParser.END_TAG
							&& "receiver".equals(parser.getName())) {
						currentReceiver = null;
					}
					parser.next();
				}
			}
		} catch (Exception e) {
			// Any parse error is printed, and the actions gathered up to that point are still
			// cached and returned.
			e.printStackTrace();
		} finally {
			if (parser != null)
				parser.close();
		}
		cache.put(packageName, collection);
		return collection;
	}
}
