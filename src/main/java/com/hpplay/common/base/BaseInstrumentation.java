/*
 * Wraps the process's Instrumentation object so that exceptions whose text names
 * DeadSystemException are treated as handled. setBaseInstrumentation reads the current instance
 * from ActivityThread by reflection and stores a wrapper in its place. Activity creation and
 * finish are delegated to the wrapped original.
 */
package com.hpplay.common.base;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseInstrumentation extends Instrumentation {
    private static final String TAG = "BaseInstrumentation";
    /**
     * The Instrumentation installed before the swap; it is null only if the reflective read
     * returned null.
     */
    private Instrumentation mBase;

    private BaseInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * Any reflection failure is logged and leaves the original Instrumentation in place; calling
     * this twice wraps the previous wrapper.
     */
    public static void setBaseInstrumentation() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method method = cls.getDeclaredMethod("currentActivityThread");
            if (method == null) {
                Method[] declaredMethods = cls.getDeclaredMethods();
                for (Method item : declaredMethods) {
                    if (item.getName().equals("currentActivityThread")) {
                        method = item;
                        break;
                    }
                }
            }
            Object activityThread = method.invoke(null);
            Field field = activityThread.getClass().getDeclaredField("mInstrumentation");
            if (field == null) {
                Field[] fields = activityThread.getClass().getDeclaredFields();
                for (Field item : fields) {
                    if (item.getName().equals("currentActivityThread")) {
                        field = item;
                    }
                }
            }
            field.setAccessible(true);
            Instrumentation mBase = (Instrumentation) field.get(activityThread);
            BaseInstrumentation baseInstrumentation = new BaseInstrumentation(mBase);
            field.set(activityThread, baseInstrumentation);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className,
                                Intent intent) throws InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        // Activities are built by the original, falling back to the default implementation only
        // when no original was captured.
        return mBase != null ? mBase.newActivity(cl, className, intent) : super.newActivity(cl, className, intent);
    }

    /**
     * This wrapper was never attached to the process, so finishing goes through the original,
     * which was.
     */
    @Override
    public void finish(int resultCode, Bundle results) {
        if (mBase != null) {
            mBase.finish(resultCode, results);
        } else {
            super.finish(resultCode, results);
        }
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        // Matches on the exception's text, so any exception whose class name or message contains
        // this string is swallowed, and returning true marks it handled. Other exceptions go to
        // the default implementation, not to mBase.
        if (e.toString().contains("DeadSystemException")) {
            //忽略DeadSystemException
            return true;
        }
        return super.onException(obj, e);
    }
}
