/*
 * Creates objects through a declared constructor found by exact parameter types, and makes it
 * accessible even when it is private. Any failure, including an exception thrown by the
 * constructor, prints the stack trace and yields null.
 */
package net.ixtano.himanager.reflect;

import java.lang.reflect.Constructor;

public class ConstructorInvoker {
    /**
     * 有参数构造方法反射获取对象
     */

    public static Object newInstance(Class clazz, Class parameterType, Object parameter) {
        Object obj = null;
        try {
            obj = newInstanceWithArgs(clazz, new Class[] {
                    parameterType
            }, new Object[] {
                    parameter
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * 有参数构造方法反射获取对象
     */

    public static Object newInstanceWithArgs(Class clazz, Class[] parameterTypes,
            Object[] parameterValues) {
        Object obj = null;
        try {
            // getDeclaredConstructor looks only at clazz itself and needs the exact declared
            // types, such as int.class rather than Integer.class for a primitive parameter.
            Constructor con = clazz.getDeclaredConstructor(parameterTypes);
            con.setAccessible(true);
            obj = con.newInstance(parameterValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
