/*
 * Builds a one-line text dump of an object's instance fields by reflection, for logging.
 */
package com.hpplay.sdk.source.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Object helpers for log lines.
 */
public class CommonUtils {

    /** The object's instance fields, declared ones first up the class chain: "name=value, ...". */
    public static String obj2String(Object obj) {
        if (obj == null) {
            // A null object gives the text "null" instead of an empty string.
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Walks from the runtime class up to, but not including, Object; for B extends A, B's
        // fields come before A's.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static and synthetic fields are left out.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(field.getName()).append('=').append(field.get(obj));
                } catch (Exception e) {
                    // A field that cannot be read still appears, with "?" as its value.
                    sb.append(field.getName()).append("=?");
                }
            }
        }
        return sb.toString();
    }
}
