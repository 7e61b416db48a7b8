/*
 * Holds the tables that the reflective request path in ProcessUtils reads: class names to classes,
 * registered classes to their public methods by name, and class names to live instances. A request
 * reaches a method only after registerMethod has run for its class.
 */
package com.hpplay.sdk.source.process.utils;

import android.text.TextUtils;

import com.hpplay.sdk.source.log.SourceLog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class CacheUtils {

    private static final String TAG = "CacheUtils";

    private final HashMap<String, Class<?>> mClassMap = new HashMap<>();
    private final HashMap<Class<?>, HashMap<String, Method>> mMethodMap = new HashMap<>();
    private final HashMap<String, Object> mObjectMap = new HashMap<>();
    private static CacheUtils sInstance;

    public static synchronized CacheUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CacheUtils();
        }
        return sInstance;
    }

    /**
     * Null for an empty name or an unknown class; names not in the map are loaded through this
     * class's loader without running static initializers.
     */
    public Class getClassType(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Class type = mClassMap.get(name);
        if (type == null) {
            try {
                type = Class.forName(name, false, CacheUtils.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    public Method getMethod(String classType, String name) {
        Class type = getClassType(classType);
        if (type != null) {
            // Keyed by the Class object, so the class resolved from the name must be the same one
            // that was passed to registerMethod.
            HashMap<String, Method> map = mMethodMap.get(type);
            if (map != null) {
                return map.get(name);
            }
        }
        return null;
    }

    public Object getObject(String name) {
        return mObjectMap.get(name);
    }

    public void putObject(String name, Object o) {
        mObjectMap.put(name, o);
    }

    public void register(Class<?> cls) {
        mClassMap.put(cls.getName(), cls);
        SourceLog.i(TAG, "+++++++++++++register++++++++++++++++  " + mClassMap.size());
    }

    public void registerMethod(Class<?> cls) {
        Method[] methods = cls.getMethods();
        HashMap<String, Method> map = new HashMap<>();
        // Keyed by name only: when overloads repeat a name, the one that getMethods lists last is
        // kept.
        for (Method method : methods) {
            map.put(method.getName(), method);
        }
        mMethodMap.put(cls, map);
    }
}
