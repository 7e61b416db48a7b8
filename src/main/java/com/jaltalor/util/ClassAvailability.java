package com.jaltalor.util;

/**
 * Creates optional classes by name; null when the class is not packaged.
 */
public class ClassAvailability {
    public static Object newInstance(String className) {
        return com.jaltalor.reflect.ClassAvailability.create(className);
    }
}
