package com.tencent.tcr.sdk.hide.utils;

import com.tencent.component.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Android reflect utilities
 */
public final class ReflectUtils {

    /**
     * Every public method catches its own failures, logs them under this tag and returns null or
     * false rather than throwing.
     */
    private static final String TAG = "ReflectUtils";

    /**
     * Get field value instance.
     *
     * @param forName Class object
     * @param name    Field name
     * @param object  Instance of object
     * @param type    Lookup scope, while 1 is public field and 2 is declared field
     * @return Field value, or null if not found.
     */
    public static Object getFieldValue(Class<?> forName, String name, Object object, int type) {
        // Every failure ends in the catch below, including a null result from findField, so the
        // caller only sees null. A field whose value really is null looks the same.
        Object retval = null;
        try {
            // Scope 1 finds public fields, inherited ones included. Scope 2 finds a field of any
            // access, but only one declared on forName itself.
            Field field = findField(forName, name, type);
            // Needed to read non-public fields found with scope 2. For a static field the object
            // argument is ignored.
            field.setAccessible(true);
            retval = field.get(object);
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to get " + name + " of " + forName + " with " + object + " and scope " + type +
                    " because " + ex.getMessage() + " cause:" + ex.getCause());
        }
        return retval;
    }

    /**
     * Find field object from class.
     *
     * @param forName Class object
     * @param name    Field name
     * @param type    Lookup scope, while 1 is public field and 2 is declared field
     * @return Field object or null
     */
    public static Field findField(Class<?> forName, String name, int type) {
        Field retval = null;
        try {
            // Any scope other than 1 or 2 logs an error and returns null without throwing.
            if (type == 1) {
                retval = forName.getField(name);
            } else if (type == 2) {
                retval = forName.getDeclaredField(name);
            } else {
                LogUtils.e(TAG, "fail to get field because no defined scope " + type);
            }
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to get field " + name + " of " + forName + " with scope " + type +
                    " because " + ex.getMessage() + " cause:" + ex.getCause());
        }
        return retval;
    }

    /**
     * Find method object from class.
     *
     * @param forName Class object
     * @param name    Method name
     * @param types   Argument types
     * @param type    Lookup scope, while 1 is public method and 2 is declared method
     * @return Method object or null
     */
    public static Method findMethod(Class<?> forName, String name, Class<?>[] types, int type) {
        Method retval = null;
        try {
            // Scope 1 searches public methods, inherited ones included. Scope 2 searches every
            // method declared on this class only.
            if (type == 1) {
                retval = forName.getMethod(name, types);
            } else if (type == 2) {
                retval = forName.getDeclaredMethod(name, types);
            } else {
                LogUtils.e(TAG, "fail to get method because no defined scope " + type);
            }
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to get method " + name + " of " + forName + " with scope " + type +
                    " because " + ex.getMessage() + " cause:" + ex.getCause());
        }
        return retval;
    }

    /**
     * Invoke a method stub.
     *
     * <p>
     * This method will automatically get arguments type from args.
     *
     * @param forName  Full name of class
     * @param name     Method name
     * @param instance The instance of class, <u>passing static method without instance is acceptable</u>.
     * @param args     Arguments
     * @param type     Lookup scope, while 1 is public method and 2 is declared method
     * @return Return value of the method, or null on failure.
     */
    public static Object invokeMethod(String forName, String name, Object instance,
                                      Object[] args, int type, ClassLoader loader) {
        Class<?>[] argTypes;
        // A null or empty args array gives null parameter types, which the lookup treats as a
        // no-argument method.
        if (args == null || args.length <= 0) {
            argTypes = null;
        } else {
            argTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Object element = args[i];
                if (element == null) {
                    // Types come from each argument's runtime class, so a null argument cannot be
                    // typed.
                    throw new IllegalArgumentException("Null argument is not permitted for automatic " +
                            "argument class type assumption.");
                }
                // This is the exact runtime class. A method taking int, an interface or a
                // supertype will not match an Integer or subclass argument, so use the overload
                // with explicit types.
                argTypes[i] = element.getClass();
            }
        }
        return invokeMethod(forName, name, argTypes, instance, args, type, loader);
    }

    /**
     * Invoke a method stub.
     *
     * @param forName   Full name of class
     * @param name      Method name
     * @param paramType Argument type
     * @param instance  The instance of class, <u>passing static method without instance is acceptable</u>.
     * @param args      Arguments
     * @param type      Lookup scope, while 1 is public method and 2 is declared method
     * @return Return value of the method, or null on failure.
     */
    public static Object invokeMethod(String forName, String name, Class<?>[] paramType,
                                      Object instance, Object[] args, int type, ClassLoader loader) {
        Object retval = null;
        Class<?> clazz;
        try {
            // This runs the class's static initializers, loading through the given loader.
            clazz = Class.forName(forName, true, loader);
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to invoke method " + name + " of " + forName + " because " + ex.getMessage() +
                    " cause:" + ex.getCause());
            return null;
        }
        try {
            Method method = findMethod(clazz, name, paramType, type);
            method.setAccessible(true);
            // instance may be null only for a static method; otherwise the call throws and is
            // logged.
            retval = method.invoke(instance, args);
        } catch (InvocationTargetException ex) {
            LogUtils.w(TAG, "fail to invoke method " + name + " of " + clazz + " with scope " + type +
                    " because " + ex.getMessage() + " cause:" + ex.getCause() + " target message:" +
                    ex.getTargetException().getMessage() + " target cause:" + ex.getTargetException().getCause());
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to invoke method " + name + " of " + clazz + " with scope " + type + " because " +
                    ex.getMessage() + " cause:" + ex.getCause());
        }
        return retval;
    }

    /**
     * Reflection tool, set field value from class of specific name.
     *
     * @param forName  Full name of class
     * @param name     Field name
     * @param instance The instance of class, <u>passing static field without instance is acceptable</u>.
     * @param value    Value
     * @param type     Lookup scope, while 1 is public field and 2 is declared field
     * @return true if success, otherwise false.
     */
    public static boolean setFieldValue(String forName, String name, Object instance, Object value, int type) {
        Class<?> tclazz;
        try {
            // The class is resolved through this class's own loader, not a caller-supplied one as
            // in invokeMethod.
            tclazz = Class.forName(forName);
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to set field " + name + " of " + forName + " because " + ex.getMessage() + " cause:" + ex.getCause());
            return false;
        }
        try {
            Field field = findField(tclazz, name, type);
            field.setAccessible(true);
            // True only when the set completes. A missing class or field, or a value of the wrong
            // type, gives false.
            field.set(instance, value);
            return true;
        } catch (Throwable ex) {
            LogUtils.w(TAG, "fail to set field " + name + " of " + tclazz + " with " +
                    instance + " and scope " + type + " because " + ex.getMessage() + " cause:" + ex.getCause());
        }
        return false;
    }


}
