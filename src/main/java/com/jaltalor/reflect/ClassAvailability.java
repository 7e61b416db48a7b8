package com.jaltalor.reflect;

import android.util.Log;

/**
 * Loads optional classes by name, so the module runs whether or not they are packaged.
 */
public class ClassAvailability {
    private static final String TAG = "ClassAvailability";

    public static boolean isClassAvailable(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** @return a new instance from the no-argument constructor, or null when the class is missing or fails */
    public static Object create(String className) {
        return createInstance(className, new Class[0], new Object[0]);
    }

    public static Object createInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        if (!isClassAvailable(className)) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor(parameterTypes).newInstance(args);
        } catch (Throwable e) {
            Log.w(TAG, "createInstance " + className, e);
            return null;
        }
    }
}
