/*
 * Finds a resource ID by name through reflection on the generated R inner class: drawable and icon
 * read the static field icon of <package>.R$drawable.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceIdHelper {

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, "drawable", name);
	}

	public static int getResourceId(Context context, String defType, String name) {
		Field field;
		int resId = 0;
		try {
			final String className = context.getPackageName() + ".R$"
					+ defType;
			final Class<?> clazz = Class.forName(className);
			field = clazz.getField(name);
			// Gives 0 when the class or field is missing or the read fails, after logging the
			// error.
			resId = Integer.parseInt(field.get(field.getName()).toString());
		} catch (Exception e) {
			Log.e("getIdByReflection error", e.getMessage());
		}
		return resId;
	}

}
