package com.hpplay.component.modulelinker;

import com.hpplay.component.common.utils.CLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection helpers that create module classes by name and call their methods, so a module can
 * be used without a compile-time reference to it.
 */
public class ModuleLoadUtils {
    private static final String TAG = "ModuleLoadUtils";

    /**
     * Calls the static factory method of the class (such as getInstance) and returns its result,
     * or null when the class or method is missing or throws.
     */
    public static Object getSingleInstance(String className, String methodName, Class<?>[] paramTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            CLog.w(TAG, "getSingleInstance " + className + "." + methodName + " failed: " + e);
        }
        return null;
    }

    /**
     * Creates the class through the constructor that takes paramTypes.
     */
    public static Object newInstance(String className, Class<?>[] paramTypes, Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = clazz.getDeclaredConstructor(paramTypes == null ? new Class<?>[0] : paramTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    /**
     * Calls the public method of that name whose parameters accept args on obj; obj may be a
     * Class for a static method.
     */
    public static Object exeMethod(Object obj, String methodName, Object... args) throws Exception {
        if (obj == null) {
            throw new NullPointerException("exeMethod " + methodName + " on null object");
        }
        Class<?> clazz = obj instanceof Class ? (Class<?>) obj : obj.getClass();
        Method method = findMethod(clazz, methodName, args);
        if (method == null) {
            throw new NoSuchMethodException(clazz.getName() + "." + methodName);
        }
        method.setAccessible(true);
        Object target = Modifier.isStatic(method.getModifiers()) ? null : obj;
        return method.invoke(target, args);
    }

    /**
     * The first method of that name, in the class or its supertypes, whose parameter types accept
     * the given arguments.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.getName().equals(methodName) || method.getParameterTypes().length != count) {
                    continue;
                }
                if (accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (!box(types[i]).isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
