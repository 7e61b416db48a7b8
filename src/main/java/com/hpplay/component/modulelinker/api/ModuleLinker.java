package com.hpplay.component.modulelinker.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.ILinker;
import com.hpplay.component.modulelinker.ModuleLoadUtils;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Links modules by id: each module's ModuleInfos registers its classes (putLinkInfo) and lists
 * in CLAZZS how each is created ("new" or "getInstance") and in METHODS the methods that can be
 * called by id. loadModule creates a class once and keeps the object until removeObjOfMemory.
 */
public class ModuleLinker {
    private static final String TAG = "ModuleLinker";
    /**
     * The link tables of the modules in this app.
     */
    private static final String[] LINKERS = {
            "com.hpplay.component.common.utils.ModuleInfos",
            "com.hpplay.sdk.source.common.cpt.ModuleInfos",
    };
    private static final String CREATE_BY_INSTANCE = "getInstance";
    private static final String STATIC_METHOD = "static";
    private static volatile ModuleLinker sInstance;

    private final Map<String, String> mClassNames = new HashMap<>();
    private final Map<String, String> mCreateModes = new HashMap<>();
    /**
     * Method id to {method name, "static" or "dynamic", class id}.
     */
    private final Map<String, String[]> mMethods = new HashMap<>();
    private final Map<String, Object> mObjects = new HashMap<>();
    private Context mContext;

    public static ModuleLinker getInstance() {
        if (sInstance == null) {
            synchronized (ModuleLinker.class) {
                if (sInstance == null) {
                    ModuleLinker linker = new ModuleLinker();
                    sInstance = linker;
                    linker.loadLinkers();
                }
            }
        }
        return sInstance;
    }

    private void loadLinkers() {
        for (String name : LINKERS) {
            try {
                Object linker = Class.forName(name).newInstance();
                if (linker instanceof ILinker) {
                    ((ILinker) linker).putLinkInfo();
                }
                readTable(linker, "CLAZZS", true);
                readTable(linker, "METHODS", false);
            } catch (Throwable e) {
                CLog.w(TAG, "load linker " + name + " failed: " + e);
            }
        }
    }

    /**
     * A table is '#'-terminated entries, each a Base64 JSON array.
     */
    private void readTable(Object linker, String fieldName, boolean classes) throws Exception {
        Field field = linker.getClass().getField(fieldName);
        Object value = field.get(linker);
        if (value == null) {
            return;
        }
        for (String entry : value.toString().split("#")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            JSONArray array = new JSONArray(new String(Base64.decode(entry.trim(), Base64.DEFAULT), "UTF-8"));
            synchronized (this) {
                if (classes) {
                    mCreateModes.put(array.getString(0), array.optString(1));
                } else {
                    mMethods.put(array.getString(0), new String[]{array.optString(1), array.optString(2), array.optString(3)});
                }
            }
        }
    }

    public void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The application context; taken from the running application when none was set.
     */
    @SuppressLint("PrivateApi")
    public Context getContext() {
        if (mContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    mContext = (Context) app;
                }
            } catch (Throwable e) {
                CLog.w(TAG, e);
            }
        }
        return mContext;
    }

    public synchronized void putLinkInfo(String clazzId, String className) {
        mClassNames.put(clazzId, className);
    }

    /**
     * The module object of that id, created on first use. args are the constructor (or
     * getInstance) arguments followed by their types, e.g. (context, Context.class). Returns null
     * when the id is unknown or the class cannot be created.
     */
    public synchronized Object loadModule(String clazzId, Object... args) {
        Object obj = mObjects.get(clazzId);
        if (obj != null) {
            return obj;
        }
        String className = mClassNames.get(clazzId);
        if (className == null) {
            CLog.w(TAG, "loadModule, no class linked to " + clazzId);
            return null;
        }
        int count = args == null ? 0 : args.length / 2;
        Object[] values = new Object[count];
        Class<?>[] types = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            values[i] = args[i];
            types[i] = (Class<?>) args[count + i];
        }
        try {
            if (CREATE_BY_INSTANCE.equals(mCreateModes.get(clazzId))) {
                obj = ModuleLoadUtils.getSingleInstance(className, CREATE_BY_INSTANCE, types, values);
            } else {
                obj = ModuleLoadUtils.newInstance(className, types, values);
            }
        } catch (Throwable e) {
            CLog.w(TAG, "loadModule " + className + " failed: " + e);
        }
        if (obj != null) {
            mObjects.put(clazzId, obj);
        }
        return obj;
    }

    public synchronized void removeObjOfMemory(String clazzId) {
        mObjects.remove(clazzId);
    }

    /**
     * Calls the method linked to methodId: a static one on its class, a dynamic one on the
     * module object of its class.
     */
    public Object callMethod(String methodId, Object... args) throws Exception {
        String[] method;
        String className;
        synchronized (this) {
            method = mMethods.get(methodId);
            className = method == null ? null : mClassNames.get(method[2]);
        }
        if (method == null || className == null) {
            throw new NoSuchMethodException("no method linked to " + methodId);
        }
        Object target = STATIC_METHOD.equals(method[1]) ? Class.forName(className) : loadModule(method[2]);
        return ModuleLoadUtils.exeMethod(target, method[0], args);
    }
}
