/*
 * Calls instance or static methods by name through reflection, searching from the class up its
 * superclass chain and forcing access. Primitive results come back boxed. Every failure yields
 * null, which callers cannot tell apart from a void method or a method that returns null.
 */
package net.ixtano.himanager.reflect;

import java.lang.reflect.Method;

public class MethodInvoker {
    public static Object invokeMethod(Object object, String methodName) {
        return invokeMethodWithArgs(object, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeMethodWithArgs(Object object, String methodName,
            Class[] argClass, Object[] args) {
        Object returnValue = null;
        try {
            Class clazz = object.getClass();
            // If no class declares a match, findMethod returns null. setAccessible then throws
            // NullPointerException, which the catch turns into a null result.
            Method method = findMethod(clazz, methodName, argClass);
            method.setAccessible(true);
            returnValue = method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static Object invokeStaticMethod(String className, String methodName) {
        return invokeStaticMethodWithArgs(className, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethodWithArgs(String className, String methodName,
            Class[] argClass, Object[] args) {
        Object returnValue = null;
        try {
            // The class is loaded by its fully qualified name, and the method is invoked with a
            // null receiver, so it must be static.
            Class clazz = Class.forName(className);
            Method method = findMethod(clazz, methodName, argClass);
            method.setAccessible(true);
            returnValue = method.invoke(null, args);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return returnValue;
    }

    /**
     * Tries getDeclaredMethod on each class from clazz upward, so private and inherited methods
     * are found, but interfaces are not searched. A null result means no class in the chain
     * declares the method with these exact parameter types.
     */
    public static Method findMethod(Class clazz, String methodName, Class[] argClass) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, argClass);
        } catch (NoSuchMethodException e) {
            if (clazz.getSuperclass() != null) {
                method = findMethod(clazz.getSuperclass(), methodName, argClass);
            }
        }
        return method;
    }
}
